/*
 * Runs function, aggregate, sort, offset and sub-query statements through JDBC and compares each
 * result row as text, with columns joined by a bar. error() returns the message of the
 * SQLException a statement must raise. One test starts a second HubDbStandIn from an edited seed
 * in which three products share createdAt, and sets the API base property before connecting.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import hubdbstub.HubDbStandIn;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Functions, MIN, two-key ORDER BY, OFFSET and scalar sub-queries through JDBC on the stand-in. */
class SqlEngineTest extends StandInSupport {

  /** Each row's values of the given columns (1-based), as text. */
  private List<String> rows(Connection c, String sql) throws SQLException {
    ResultSet rs = c.createStatement().executeQuery(sql);
    List<String> rows = new ArrayList<>();
    while (rs.next()) {
      StringBuilder row = new StringBuilder();
      // Columns are 1-based, and a null value is appended as the text null.
      for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
        row.append(i > 1 ? "|" : "").append(rs.getString(i));
      }
      rows.add(row.toString());
    }
    return rows;
  }

  private String error(String sql) {
    return assertThrows(SQLException.class, () -> rows(connection, sql)).getMessage();
  }

  /**
   * The smaller units scale the 142 hours: 142 × 60 = 8520 minutes, × 60 = 511200 seconds and ×
   * 1000 = 511200000 ms. Day counts are calendar-date differences, so Hammer's 2nd to 20th gives
   * 18.
   */
  @Test
  void dateDiffCountsDatePartBoundaries() throws SQLException {
    // createdAt / updatedAt of the seed: Hammer 01-02 -> 01-20, Yo-yo 01-06 -> 01-08, Watering can 01-10 -> 01-30,
    // Saw 01-15 -> 01-17, Kite 01-22 -> 01-25 (2024, all 10:00 UTC)
    assertEquals(List.of("Hammer|18", "Yo-yo|2", "Watering can|20", "Saw|2", "Kite|3"),
        rows(connection, "SELECT Name, DATEDIFF('day', CreatedAt, UpdatedAt) FROM Draft.Products"));
    // Globex: Wed 2023-12-27 11:00 -> Tue 2024-01-02 09:00: a year, quarter, month and (Sunday) week boundary,
    // 6 days, 142 hours
    assertEquals(List.of("1|1|1|1|6|142|8520|511200|511200000"),
        rows(connection, "SELECT DATEDIFF('yy', CreatedAt, UpdatedAt), DATEDIFF('QQ', CreatedAt, UpdatedAt), DATEDIFF('mm', CreatedAt, UpdatedAt), "
            + "DATEDIFF('wk', CreatedAt, UpdatedAt), DATEDIFF('dy', CreatedAt, UpdatedAt), DATEDIFF('hh', CreatedAt, UpdatedAt), "
            + "DATEDIFF('mi', CreatedAt, UpdatedAt), DATEDIFF('ss', CreatedAt, UpdatedAt), DATEDIFF('ms', CreatedAt, UpdatedAt) "
            + "FROM Draft.Makers WHERE Name = 'Globex'"));
  }

  @Test
  void dateDiffErrorsAndNullDate() throws SQLException {
    // Microsecond is recognised but refused with its own message.
    assertEquals("Microsecond is not yet supported.", error("SELECT DATEDIFF('mcs', CreatedAt, UpdatedAt) FROM Draft.Makers"));
    // An unquoted date part, whether a bare word or NULL, gets this message.
    String unquoted = "The first parameter of function [DATEDIFF] is invalid, please make sure the first parameter is quoted.";
    assertEquals(unquoted, error("SELECT DATEDIFF(day, CreatedAt, UpdatedAt) FROM Draft.Makers"));
    assertEquals(unquoted, error("SELECT DATEDIFF(NULL, CreatedAt, UpdatedAt) FROM Draft.Makers"));
    // An unknown quoted part is named in the error.
    assertTrue(error("SELECT DATEDIFF('fortnight', CreatedAt, UpdatedAt) FROM Draft.Makers").startsWith("Invalid date part string [fortnight]"));
    // A NULL start date gives a null difference, read back as the text null.
    assertEquals(List.of("null"), rows(connection, "SELECT DATEDIFF('day', NULL, UpdatedAt) FROM Draft.Makers WHERE Name = 'Acme'"));
  }

  @Test
  void minOfAllRowsAndOfTheWhere() throws SQLException {
    // 5.0 is Yo-yo's price, the lowest of the five.
    assertEquals(List.of("5.0"), rows(connection, "SELECT MIN(Price) FROM Draft.Products"));
    // Only prices above 10 count, leaving 10.5 as the lowest.
    assertEquals(List.of("10.5"), rows(connection, "SELECT MIN(Price) FROM Draft.Products WHERE Price > 10"));
  }

  @Test
  void orderBySortedFirstKeyIsCompletedBySecond(@TempDir Path dir) throws Exception {
    // Watering can, Saw and Kite (inserted in that order) get the same createdAt
    JSONObject seed = new JSONObject(Files.readString(Path.of(HubDbStandIn.DEFAULT_SEED)));
    // Walks every table's rows in the seed and gives the three products' Ids one shared createdAt.
    for (Object table : seed.getJSONArray("tables")) {
      for (Object row : ((JSONObject) table).getJSONArray("rows")) {
        if (List.of("6003", "6004", "6005").contains(((JSONObject) row).getString("id"))) {
          ((JSONObject) row).put("createdAt", "2024-01-10T10:00:00.000Z");
        }
      }
    }
    Path file = dir.resolve("seed.json");
    Files.writeString(file, seed.toString());
    // The second server serves the edited seed, and the property pointing at its base URL is set
    // before connect() runs.
    HubDbStandIn tied = HubDbStandIn.start(0, file.toString());
    System.setProperty(HubDbConnection.apiBaseSetting, tied.baseUrl());
    try (Connection c = connect()) {
      // The tied three sort by Name (Kite, Saw, Watering can) after Hammer and Yo-yo, whose dates
      // are earlier.
      assertEquals(List.of("Hammer", "Yo-yo", "Kite", "Saw", "Watering can"), rows(c, "SELECT Name FROM Draft.Products ORDER BY CreatedAt, Name"));
      // DESC applies to Name only, so the tie reverses while CreatedAt stays ascending.
      assertEquals(List.of("Hammer", "Yo-yo", "Watering can", "Saw", "Kite"), rows(c, "SELECT Name FROM Draft.Products ORDER BY CreatedAt, Name DESC"));
    } finally {
      // The second server stops even when an assertion fails.
      tied.stop();
    }
  }

  @Test
  void offsetSkipsRowsBeforeTheLimit() throws SQLException {
    // By Id the order is Hammer, Yo-yo, Watering can and so on. OFFSET 1 drops Hammer and LIMIT 2
    // keeps the next two.
    assertEquals(List.of("Yo-yo", "Watering can"), rows(connection, "SELECT Name FROM Draft.Products ORDER BY Id LIMIT 2 OFFSET 1"));
    // OFFSET without LIMIT skips three rows and returns the rest.
    assertEquals(List.of("Saw", "Kite"), rows(connection, "SELECT Name FROM Draft.Products OFFSET 3"));
  }

  @Test
  void scalarSubqueryGivesItsValueOnEveryRow() throws SQLException {
    // The sub-query runs over all products, and its 5.0 repeats on each outer row.
    assertEquals(List.of("Hammer|5.0", "Yo-yo|5.0", "Watering can|5.0", "Saw|5.0", "Kite|5.0"),
        rows(connection, "SELECT Name, (SELECT MIN(Price) FROM Draft.Products) FROM Draft.Products"));
  }

  @Test
  void scalarSubqueryOfTwoRowsIsCardinalityViolation() {
    // More than one product is priced above 10, so the sub-query cannot give a single value.
    assertTrue(error("SELECT Name, (SELECT Price FROM Draft.Products WHERE Price > 10) FROM Draft.Makers")
        .startsWith("Cardinality violation: scalar sub-query returns more than one row."));
  }
}
