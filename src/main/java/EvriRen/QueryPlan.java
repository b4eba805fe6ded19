package EvriRen;

/**
 * How a query is run; a truncating plan writes its rows from the start of its results table.
 */
public class QueryPlan {

  private final boolean truncating;

  public QueryPlan(boolean truncating) {
    // Fixed at construction; a plan cannot switch later.
    this.truncating = truncating;
  }

  public boolean isTruncating() {
    return truncating;
  }
}
