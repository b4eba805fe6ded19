package EvriRen;

import java.util.Arrays;

/**
 * The rows a sub-query gave, read one after another; remote when they came from the API.
 */
public class SubqueryResult {

  private final ResultTable table;
  private final boolean remote;

  public SubqueryResult(ResultTable table, boolean remote) {
    this.table = table;
    this.remote = remote;
  }

  public boolean isRemote() {
    return remote;
  }

  public int getTableCount() {
    // Always one table, which wraps the single ResultTable.
    return 1;
  }

  public TableSchema[] getTables() throws Exception {
    // Built anew on each call from the table's columns, with an empty table name.
    return new TableSchema[] { new TableSchema("", null, null, Arrays.asList(table.getColumns())) };
  }

  public boolean next() throws Exception {
    return table.next();
  }

  /** The first columns values of the current row of the table at tableIndex. */
  public Object[] getValues(int tableIndex, int columns) throws Exception {
    // Reads columns 0 to columns - 1 of the current row; a count of 0 gives an empty array.
    Object[] values = new Object[columns];
    for (int i = 0; i < columns; i++) {
      values[i] = table.getValue(i);
    }
    return values;
  }
}
