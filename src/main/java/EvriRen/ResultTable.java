package EvriRen;

/**
 * The rows a statement gives, read by moving a current row; values are read by column position.
 */
public interface ResultTable {

  boolean next() throws Exception;

  boolean previous() throws Exception;

  boolean moveTo(int row) throws Exception;

  void reset() throws Exception;

  ColumnInfo[] getColumns() throws Exception;

  /**
   * Reads from the current row; column is a position among getColumns.
   */
  Object getValue(int column) throws Exception;

  Object getTypedValue(int column, int sqlType) throws Exception;

  int getColumnCount();

  int getRowCount() throws Exception;

  void setReporter(Reporter reporter);
}
