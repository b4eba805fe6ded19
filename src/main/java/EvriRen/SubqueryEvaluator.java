package EvriRen;

/**
 * Runs a sub-query's result into the rows of its parent: the parent row is taken from the results
 * table and evaluateRow hands it the plan's result.
 */
public abstract class SubqueryEvaluator {

  private final QueryContext context;
  private final TableSchema target;
  private final OperatorOptions options;
  private QueryPlan plan;

  protected SubqueryEvaluator(QueryContext context, TableSchema target, OperatorOptions options) {
    this.context = context;
    this.target = target;
    this.options = options;
  }

  public QueryPlan getPlan() {
    return plan;
  }

  public void setPlan(QueryPlan plan) {
    this.plan = plan;
  }

  public OperatorOptions getOptions() {
    return options;
  }

  /**
   * wipeResultsTable comes from the plan's isTruncating in evaluate.
   */
  protected abstract Row getParentRow(RowList results, int activeRow, boolean wipeResultsTable);

  public abstract void prepareResultsTable(String resultsTableName, Expression options, Expression expressions,
      Expression querySource, boolean useRowFromStage) throws Exception;

  protected abstract Record evaluateRow(Row parentRow, Record record) throws Exception;

  public boolean isScalar() {
    return false;
  }

  public abstract int getOperatorType();

  /** Hands the plan's result to the parent row at activeRow of the results table and gives the row. */
  public Record evaluate(String resultsTableName, int activeRow, Record record) throws Exception {
    // setPlan must be called first. The plan's truncating flag decides whether getParentRow wipes
    // the results table.
    Row parent = getParentRow(context.getTable(resultsTableName), activeRow, plan.isTruncating());
    return evaluateRow(parent, record);
  }

  /** A new, empty results table with the target's columns. */
  protected void createTable(String name) {
    context.createTable(name, target);
  }

  /** Keeps the table's rows for the next stage; a table not made yet is made. */
  protected void reuseTable(String name) {
    // An existing table is left as it is, so its rows carry over to the next stage.
    if (context.getTable(name) == null) {
      createTable(name);
    }
  }

  protected void truncateTable(String name) {
    // The table must already exist; clear keeps the table and drops its rows.
    context.getTable(name).clear();
  }
}
