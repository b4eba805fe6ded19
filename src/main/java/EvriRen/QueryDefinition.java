package EvriRen;

/**
 * The query a source answers.
 */
public class QueryDefinition {

  private final QueryNode query;

  public QueryDefinition(QueryNode query) {
    // Held as given; getQuery returns this same node.
    this.query = query;
  }

  public QueryNode getQuery() {
    return query;
  }
}
