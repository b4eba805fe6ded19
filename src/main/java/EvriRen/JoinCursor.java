package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the inner rows of a join for one outer row at a time. nextRow hands out the rows to try,
 * each is judged against the plan's condition, and finishRow says when the outer row is done.
 */
public abstract class JoinCursor {

  private final JoinPlan plan;
  /**
   * The position is never reset, so each inner row is handed out once across all outer rows. This
   * only works when the outer rows come in key order too.
   */
  private int position;
  /**
   * This holds the result for the last row tried, and a subclass's finishRow can read it through
   * isMatching.
   */
  private boolean matching;

  protected JoinCursor(JoinPlan plan) {
    this.plan = plan;
  }

  public JoinType getJoinType() {
    return plan.getJoinType();
  }

  /** Whether the row being finished matched the outer row. */
  public boolean isMatching() {
    return matching;
  }

  public abstract boolean isSorted();

  /** True on the first call only. */
  public abstract boolean takeFirstCall();

  /** The next inner row not yet pulled, or null when all have been. */
  public Row nextRow(Row outer) throws Exception {
    List<Row> rows = plan.getInnerRows();
    // The outer row is not used here.
    return position < rows.size() ? rows.get(position++) : null;
  }

  /** Whether the outer row is done; join passes last false, keeping the matches for the same key. */
  public abstract boolean finishRow(boolean last);

  public abstract void onBatchEnd(Row row, List<Row> list) throws Exception;

  /**
   * Joins one outer row: gives the inner rows that matched it. Rows before the first match (queued
   * for an earlier key, or inner rows of keys before this one) are passed over; from the first
   * match on, or from a row ahead of this key when none matched, rows are tried until finishRow
   * says the outer row is done or the inner rows run out.
   */
  public List<Row> join(Row outer) throws Exception {
    List<Row> matched = new ArrayList<>();
    Row row;
    while ((row = nextRow(outer)) != null) {
      // A row taken by nextRow is consumed whether it matches or not.
      matching = plan.matches(outer, row);
      if (matching) {
        matched.add(row);
      } else if (matched.isEmpty() && !plan.isAhead(outer, row)) {
        // A row of an earlier key is dropped without calling finishRow.
        continue;
      }
      if (finishRow(false)) {
        break;
      }
    }
    // This is called for every outer row, including when nothing matched.
    onBatchEnd(outer, matched);
    return matched;
  }
}
