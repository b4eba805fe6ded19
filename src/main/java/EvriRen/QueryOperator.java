package EvriRen;

/**
 * An operator of a query plan, under its parent node; whether its rows need keep their order.
 */
public abstract class QueryOperator implements PlanNode {

  private final PlanNode parent;
  private final OperatorOptions options;
  /**
   * Rows are taken as ordered until setOrdered says otherwise.
   */
  private boolean ordered = true;

  protected QueryOperator(PlanNode parent, OperatorOptions options) {
    this.parent = parent;
    this.options = options;
  }

  @Override
  public QueryContext getQueryContext() {
    // The context is the parent's, so every operator under one plan shares it.
    return parent.getQueryContext();
  }

  public OperatorOptions getOptions() {
    return options;
  }

  /** Readies the operator to run with the options. */
  public void prepare(OperatorOptions options) throws Exception {
  }

  protected void setOrdered(boolean ordered) {
    this.ordered = ordered;
  }

  /** Where the rows of a row of the operator's results are read from; null before any. */
  public RowSource getRowSource(int rowIndex, int rowPos) {
    // By default an operator keeps no row source.
    return null;
  }
}
