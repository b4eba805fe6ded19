package EvriRen;

/**
 * A node of the plan a query runs by: it knows the query's context.
 */
public interface PlanNode {

  /**
   * Gives the context of the query this node belongs to.
   */
  QueryContext getQueryContext();
}
