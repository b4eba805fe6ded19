package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class RowBufferingCursorTest {

  /**
   * a and b share key 1; c and d have keys 2 and 3; inner rows are in key order.
   */
  private final Row a = new Row(1, "a"), b = new Row(1, "b"), c = new Row(2, "c"), d = new Row(3, "d");

  @Test
  void queuedMatchesComeBackBeforeNewRows() throws Exception {
    RowBufferingCursor cursor = new RowBufferingCursor(new JoinPlan(JoinType.INNER, List.of(a, b, c, d), 0, 0));
    // takeFirstCall is true only on its first call.
    assertTrue(cursor.takeFirstCall());
    assertFalse(cursor.takeFirstCall());
    assertEquals(List.of(a, b), cursor.join(new Row(1)));
    // the next outer row with the same key gets the queued rows again; pulling on would give only c and d
    assertEquals(List.of(a, b), cursor.join(new Row(1)));
  }

  @Test
  void aNewKeyPassesOverTheQueuedRowsAndTakesTheHeldOne() throws Exception {
    RowBufferingCursor cursor = new RowBufferingCursor(new JoinPlan(JoinType.INNER, List.of(a, b, c, d), 0, 0));
    assertEquals(List.of(a, b), cursor.join(new Row(1)));
    assertEquals(List.of(c), cursor.join(new Row(2)));
    // d, held after the last inner row, leaves c queued for the same key
    assertEquals(List.of(c), cursor.join(new Row(2)));
    assertEquals(List.of(d), cursor.join(new Row(3)));
  }

  @Test
  void anOuterKeyWithNoInnerRowsPassesOverNoLaterMatch() throws Exception {
    Row e = new Row(4, "e");
    RowBufferingCursor cursor = new RowBufferingCursor(new JoinPlan(JoinType.INNER, List.of(a, b, d, e), 0, 0));
    // A null key and a key below every inner key (0) match nothing and consume no inner rows, so
    // key 1 still finds a and b.
    assertEquals(List.of(), cursor.join(new Row((Object) null)));
    assertEquals(List.of(), cursor.join(new Row(0)));
    assertEquals(List.of(a, b), cursor.join(new Row(1)));
    // Key 2 has no inner row; d, reached while looking, stays available for key 3.
    assertEquals(List.of(), cursor.join(new Row(2)));
    assertEquals(List.of(d), cursor.join(new Row(3)));
    assertEquals(List.of(e), cursor.join(new Row(4)));
  }

  @Test
  void leftSemiStopsAtFirstMatch() throws Exception {
    // LEFT_SEMI gives at most one inner row per outer row.
    RowBufferingCursor cursor = new RowBufferingCursor(new JoinPlan(JoinType.LEFT_SEMI, List.of(a, b, c, d), 0, 0));
    assertEquals(List.of(a), cursor.join(new Row(1)));
    // b, never pulled for key 1, is passed over for key 2
    assertEquals(List.of(c), cursor.join(new Row(2)));
    assertEquals(List.of(d), cursor.join(new Row(3)));
  }
}
