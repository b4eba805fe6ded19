package EvriRen;

/**
 * The values to build from: each row of a result table as an array of its column values.
 */
public class ValueSource {

  private final ResultTable table;

  public ValueSource(ResultTable table) {
    this.table = table;
  }

  /** The next row's values, or null after the last row. */
  public DataValue next() throws Exception {
    // Once table.next returns false, null marks the end.
    if (!table.next()) {
      return null;
    }
    ArrayValue row = new ArrayValue();
    // The column count is read for each row, and each value gets its own DataValue in column order
    // from 0.
    for (int i = 0; i < table.getColumnCount(); i++) {
      row.add(new DataValue(table.getValue(i)));
    }
    return row;
  }
}
