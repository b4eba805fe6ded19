package EvriRen;

import java.util.ArrayList;

/**
 * The rows of a result table of a query, in order.
 */
public class RowList extends ArrayList<Record> implements RowSource {

  private final TableSchema schema;

  /**
   * Starts empty; rows are added through the ArrayList methods.
   */
  public RowList(TableSchema schema) {
    this.schema = schema;
  }

  public TableSchema getSchema() {
    return schema;
  }
}
