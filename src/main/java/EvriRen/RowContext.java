package EvriRen;

/**
 * A row of a query with the query's context, as expressions are worked out on it.
 */
public class RowContext {

  private final QueryContext context;
  private final Row row;

  public RowContext(QueryContext context, Row row) {
    this.context = context;
    this.row = row;
  }

  public QueryContext getQueryContext() {
    return context;
  }

  public Row getRow() {
    return row;
  }
}
