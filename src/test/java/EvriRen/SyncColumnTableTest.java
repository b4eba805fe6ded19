/*
 * Wraps a one-row table of four columns in SyncColumnTable under several flag combinations, and
 * checks which sync columns are appended from index 4 on, in what order, and what values the row
 * gives them.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SyncColumnTableTest {

  private static ListResultTable deals() {
    String[] names = { "Id", "Name", "UpdatedAt", "Amount" };
    int[] types = { Types.INTEGER, Types.VARCHAR, Types.TIMESTAMP, Types.DOUBLE };
    ColumnInfo[] cols = new ColumnInfo[4];
    for (int i = 0; i < 4; i++) {
      cols[i] = new ColumnInfo(i, "HubDB", "Draft", "Deals", names[i], names[i], null, types[i], 0, 20, 0, 0,
          false, false, false, true, false, false, false, null, null, null);
    }
    List<Object[]> rows = new ArrayList<>();
    rows.add(new Object[] { 7, "Big deal", Timestamp.valueOf("2024-05-01 10:00:00"), 12.5 });
    return new ListResultTable(cols, rows);
  }

  /**
   * Joins the names of the columns from index from onward with commas and strips the _cdatasync_
   * text, so the checks read as plain words.
   */
  private static String names(ColumnInfo[] cols, int from) {
    StringBuilder b = new StringBuilder();
    for (int i = from; i < cols.length; i++) {
      b.append(cols[i].getName().replace("_cdatasync_", "")).append(i + 1 < cols.length ? "," : "");
    }
    return b.toString();
  }

  @Test
  void addsSyncColumnsPerFlagsAndAnswersThem() throws Exception {
    long before = System.currentTimeMillis();
    // With the second flag true and the last three false, all five sync columns are added: the 4
    // source columns plus 5 gives 9.
    SyncColumnTable full = new SyncColumnTable(deals(), true, "v42", false, false, false);
    ColumnInfo[] cols = full.getColumns();
    assertEquals(9, full.getColumnCount());
    assertEquals("active,start,end,operation,version", names(cols, 4));
    assertTrue(full.next());
    assertEquals("Big deal", full.getValue(1));
    assertEquals(true, full.getValue(4));
    assertEquals(true, full.getTypedValue(4, Types.BOOLEAN));
    // The start column holds the time of reading, so it can only be checked against a clock
    // reading taken before; end has no value and operation is I.
    assertTrue(((Timestamp) full.getTypedValue(5, Types.TIMESTAMP)).getTime() >= before);
    assertNull(full.getTypedValue(6, Types.TIMESTAMP));
    assertEquals("I", full.getTypedValue(7, Types.VARCHAR));
    assertEquals("v42", full.getTypedValue(8, Types.VARCHAR));

    // With the second flag false, only active, start and end are added; with the last flag true,
    // the order becomes operation, version, start, and operation then sits at index 4.
    assertEquals("active,start,end", names(new SyncColumnTable(deals(), false, "v", false, false, false).getColumns(), 4));
    SyncColumnTable skip = new SyncColumnTable(deals(), true, "v", false, false, true);
    assertEquals("operation,version,start", names(skip.getColumns(), 4));
    skip.next();
    assertEquals("I", skip.getValue(4));

    // read-only: the start column is the source column named by versionValue, here ignoring case
    SyncColumnTable readOnly = new SyncColumnTable(deals(), true, "updatedat", true, true, false);
    assertEquals("active,start,end", names(readOnly.getColumns(), 4));
    readOnly.next();
    assertEquals(Timestamp.valueOf("2024-05-01 10:00:00"), readOnly.getTypedValue(5, Types.TIMESTAMP));
    assertEquals(12.5, readOnly.getTypedValue(3, Types.DOUBLE));
    // read-only with skipSyncColumns keeps the read-only columns
    SyncColumnTable readOnlySkip = new SyncColumnTable(deals(), true, "UpdatedAt", false, true, true);
    assertEquals("active,start,end", names(readOnlySkip.getColumns(), 4));
    readOnlySkip.next();
    assertEquals(Timestamp.valueOf("2024-05-01 10:00:00"), readOnlySkip.getTypedValue(5, Types.TIMESTAMP));
  }
}
