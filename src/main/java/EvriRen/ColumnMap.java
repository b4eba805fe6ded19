package EvriRen;

import java.util.List;

/**
 * The columns a source writes, in order.
 */
public class ColumnMap {

  private final List<ColumnInfo> columns;

  public ColumnMap(List<ColumnInfo> columns) {
    // The list is kept as given, not copied.
    this.columns = columns;
  }

  public List<ColumnInfo> getColumns() {
    return columns;
  }
}
