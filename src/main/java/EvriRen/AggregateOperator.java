package EvriRen;

/**
 * An aggregate over one column of the rows it is given: each row with a value in the column is
 * bound into the accumulator; rows with NULL there are skipped.
 */
public abstract class AggregateOperator {

  private final ColumnInfo column;
  private final OperatorOptions options;
  private final Accumulator accumulator;

  protected AggregateOperator(QueryContext context, ColumnInfo column, OperatorOptions options) {
    this.column = column;
    this.options = options;
    this.accumulator = new Accumulator(context.getComparer());
  }

  protected int getColumnIndex() {
    return column.getIndex();
  }

  protected abstract Value applyBound(Accumulator accumulator, Value value) throws Exception;

  public boolean isCacheable() {
    return false;
  }

  public void add(Value row) throws Exception {
    if (row.get(getColumnIndex()) != null) {
      applyBound(accumulator, row);
    }
  }

  /** The aggregate's value: the column of the kept row, or null when no row had a value. */
  public Object getResult() {
    return accumulator.isEmpty() ? null : accumulator.get(getColumnIndex());
  }
}
