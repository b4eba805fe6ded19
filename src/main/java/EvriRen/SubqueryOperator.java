package EvriRen;

/**
 * A sub-query in a query: its text, and the expression that runs it and gives its rows as a
 * ResultTable. Evaluating it runs the sub-query and builds the record its result gives.
 */
public abstract class SubqueryOperator extends QueryOperator {

  private final String query;
  private final Expression driver;
  private final boolean distinct;
  private final boolean scalar;
  private final ParameterSet parameters;

  protected SubqueryOperator(PlanNode parent, String query, Expression driver, boolean distinct, boolean scalar,
      ParameterSet parameters, OperatorOptions options) {
    super(parent, options);
    this.query = query;
    this.driver = driver;
    this.distinct = distinct;
    this.scalar = scalar;
    this.parameters = parameters;
  }

  public String getQueryText() {
    return query;
  }

  protected abstract QueryOperator copy(PlanNode context, String query, Expression subquery, boolean distinct,
      ParameterSet parameters, OperatorOptions options);

  protected abstract boolean acceptsResult(SubqueryResult result) throws Exception;

  protected abstract Record buildResult(SubqueryResult result) throws Exception;

  /** The results table, in the query's context, that holds the rows of the result's table at index. */
  protected RowSource resolveRowSource(int index, TableSchema table) {
    // The name is the query text plus "#" and the index, for example "<query>#0". This gives each
    // result table of one sub-query its own name.
    return getQueryContext().createTable(query + "#" + index, table);
  }

  /** Runs the sub-query and gives the record its result builds. */
  public Record evaluate() throws Exception {
    // Preparation runs before the driver is evaluated; the driver gets a row context with no row.
    prepare(getOptions());
    // The driver must give a ResultTable; any other value fails this cast.
    ResultTable rows = (ResultTable) driver.evaluate(new RowContext(getQueryContext(), null)).get();
    // The result is always marked remote here.
    SubqueryResult result = new SubqueryResult(rows, true);
    if (!acceptsResult(result)) {
      // A rejected result fails with the sub-query's text in the message.
      throw ErrorFactory.createException("The result of the sub-query cannot be used here: " + query);
    }
    return buildResult(result);
  }
}
