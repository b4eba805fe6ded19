package EvriRen;

import java.util.HashMap;
import java.util.Map;

/**
 * What one run of a rewrite rule hands on besides the new query: the offsets that go to the
 * sources of queries.
 */
public class RuleCall {

  private final Map<QueryId, AbstractCursor> offsets = new HashMap<>();

  public void addOffset(QueryId query, AbstractCursor offset) {
    // One offset per query; a second call for the same query replaces the first.
    offsets.put(query, offset);
  }
}
