package EvriRen;

import java.util.List;
import java.util.Objects;

/**
 * An equi-join: its type, the inner rows (sorted by key), and the key column on each side.
 */
public class JoinPlan {

  private final JoinType joinType;
  private final List<Row> innerRows;
  private final int outerKey;
  private final int innerKey;

  public JoinPlan(JoinType joinType, List<Row> innerRows, int outerKey, int innerKey) {
    this.joinType = joinType;
    // innerRows must be sorted ascending by innerKey, because isAhead relies on that order.
    this.innerRows = innerRows;
    this.outerKey = outerKey;
    this.innerKey = innerKey;
  }

  public JoinType getJoinType() {
    return joinType;
  }

  public List<Row> getInnerRows() {
    return innerRows;
  }

  /** Whether the rows' keys are equal; a null key matches nothing. */
  public boolean matches(Row outer, Row inner) {
    Object key = outer.get(outerKey);
    // Objects.equals needs equal types, so Integer 1 and Long 1 do not match. A null inner key
    // never matches.
    return key != null && Objects.equals(key, inner.get(innerKey));
  }

  /**
   * Whether the inner row's key sorts after the outer key (the inner rows come sorted by key), so
   * that it belongs to a later outer row; every row is ahead of a null outer key.
   */
  @SuppressWarnings("unchecked")
  public boolean isAhead(Row outer, Row inner) {
    Object key = outer.get(outerKey);
    Object innerValue = inner.get(innerKey);
    // For example, outer 5 with inner 7 is ahead, but inner 5 is not. A null inner key is never
    // ahead. Keys must be Comparable with the outer key's type, or ClassCastException is thrown.
    return key == null || innerValue != null && ((Comparable<Object>) innerValue).compareTo(key) > 0;
  }
}
