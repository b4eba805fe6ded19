/*
 * Serves in-memory rows through a cursor that starts before the first row; next, previous and
 * moveTo all go through moveTo, which tells the reporter whenever the cursor lands on a row.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * A result table over rows held in memory.
 */
public class ListResultTable implements ResultTable {

  private final ColumnInfo[] columns;
  private final List<Object[]> rows;
  private int current = -1;
  private Reporter reporter;

  public ListResultTable(ColumnInfo[] columns, List<Object[]> rows) {
    this.columns = columns;
    this.rows = rows == null ? new ArrayList<>() : rows;
  }

  @Override
  public boolean next() {
    return moveTo(current + 1);
  }

  @Override
  public boolean previous() {
    return moveTo(current - 1);
  }

  @Override
  public boolean moveTo(int row) {
    // The clamp to -1..size parks the cursor just outside the rows: with 3 rows, moveTo(5) sets 3
    // and returns false, and previous then lands on row 2.
    current = Math.max(-1, Math.min(row, rows.size()));
    if (reporter != null && current >= 0 && current < rows.size()) {
      reporter.report(current);
    }
    return current >= 0 && current < rows.size();
  }

  @Override
  public void reset() {
    current = -1;
  }

  @Override
  public ColumnInfo[] getColumns() {
    return columns;
  }

  @Override
  public Object getValue(int column) {
    // Needs the cursor on a row; before the first or past the last, get throws.
    return rows.get(current)[column];
  }

  @Override
  public Object getTypedValue(int column, int sqlType) {
    return getValue(column);
  }

  @Override
  public int getColumnCount() {
    return columns.length;
  }

  @Override
  public int getRowCount() {
    return rows.size();
  }

  @Override
  public void setReporter(Reporter reporter) {
    this.reporter = reporter;
  }

  public List<Object[]> getRows() {
    return rows;
  }
}
