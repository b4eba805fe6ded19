package EvriRen;

import java.util.Set;

/**
 * What a rewrite rule works on: the query, and the features of the engine that will run it.
 */
public class RuleContext {

  private final QueryNode query;
  private final Set<QueryFeature> features;

  public RuleContext(QueryNode query, Set<QueryFeature> features) {
    this.query = query;
    this.features = features;
  }

  public QueryNode getQuery() {
    return query;
  }

  /** The feature when the engine has it, else null. */
  public Object getFeature(QueryFeature feature) {
    // Returns the feature itself, so callers test for non-null.
    return features.contains(feature) ? feature : null;
  }

  /** The result of a query that ran already; rules run before the statement, so none has. */
  public Object getResult(QueryId id) {
    return null;
  }
}
