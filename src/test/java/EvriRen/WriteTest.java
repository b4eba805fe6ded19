/*
 * Runs inserts, updates, deletes and batches through the JDBC driver against a HubDbStandIn that
 * StandInSupport starts fresh for each test, then reads the changes back. Published tables and a
 * read-only connection must refuse writes while reads still work. Each test starts again from the
 * seed, so counts such as the 5 seed products hold in every test.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.List;
import org.junit.jupiter.api.Test;

class WriteTest extends StandInSupport {

  @Test
  void insertCreatesTheRowAndGivesItsId() throws SQLException {
    PreparedStatement ps = connection.prepareStatement("INSERT INTO Draft.Products (Name, Price, Active, [Launch date], Category) VALUES (?, ?, ?, ?, ?)");
    ps.setString(1, "Drill");
    ps.setDouble(2, 44.5);
    ps.setBoolean(3, true);
    ps.setDate(4, Date.valueOf("2024-05-01"));
    ps.setString(5, "Tools");
    assertEquals(1, ps.executeUpdate());
    // getGeneratedKeys gives the id the service assigned to the new row, and the select by that id
    // reads each value back.
    ResultSet keys = ps.getGeneratedKeys();
    assertTrue(keys.next());
    PreparedStatement select = connection.prepareStatement("SELECT Name, Price, Active, [Launch date], Category FROM Draft.Products WHERE Id = ?");
    select.setLong(1, keys.getLong(1));
    ResultSet rs = select.executeQuery();
    assertTrue(rs.next());
    assertEquals("Drill", rs.getString(1));
    assertEquals(44.5, rs.getDouble(2));
    assertTrue(rs.getBoolean(3));
    assertEquals(Date.valueOf("2024-05-01"), rs.getDate(4));
    // Category comes back as JSON text of an object that carries the name, not as the plain word
    // that was given.
    assertTrue(rs.getString(5).contains("\"name\":\"Tools\""));
  }

  @Test
  void updatesOfRowsTablesAndColumns() throws SQLException {
    Statement st = connection.createStatement();
    assertEquals(1, st.executeUpdate("UPDATE Draft.Products SET Price = 12.5 WHERE Id = 6002"));
    assertEquals(List.of("Yo-yo"), StandInSupport.column(st.executeQuery("SELECT Name FROM Draft.Products WHERE Price = 12.5"), "Name"));
    // InfoTables and InfoColumns accept updates too: relabelling table 5002 changes the TABLE_NAME
    // that getTables lists for Draft, and relabelling its column 2 shows in InfoColumns.
    assertEquals(1, st.executeUpdate("UPDATE InfoTables SET Label = 'Brands' WHERE Id = 5002"));
    assertEquals(List.of("Brands", "Products"), StandInSupport.column(connection.getMetaData().getTables(null, "Draft", null, null), "TABLE_NAME"));
    assertEquals(1, st.executeUpdate("UPDATE InfoColumns SET Label = 'Nation' WHERE TableId = 5002 AND Id = 2"));
    assertEquals(List.of("Name", "Nation"), StandInSupport.column(st.executeQuery("SELECT * FROM InfoColumns WHERE TableId = 5002"), "Label"));
    // An id that matches no row gives a count of 0, not an error.
    assertEquals(0, st.executeUpdate("UPDATE Draft.Products SET Price = 1 WHERE Id = 99999"));
  }

  @Test
  void deleteRemovesTheRowAndViewsRefuseWrites() throws SQLException {
    Statement st = connection.createStatement();
    assertEquals(1, st.executeUpdate("DELETE FROM Draft.Products WHERE Id = 6001"));
    assertEquals(4, StandInSupport.column(st.executeQuery("SELECT Name FROM Draft.Products"), "Name").size());
    // Published.Products refuses both DELETE and UPDATE with the same error code.
    SQLException e = assertThrows(SQLException.class, () -> st.executeUpdate("DELETE FROM Published.Products WHERE Id = 6002"));
    assertEquals(393220, e.getErrorCode());
    assertEquals(393220, assertThrows(SQLException.class, () -> st.executeUpdate("UPDATE Published.Products SET Price = 1 WHERE Id = 6002")).getErrorCode());
  }

  @Test
  void setNullLeavesNumberAndDateValuesEmpty() throws SQLException {
    PreparedStatement ps = connection.prepareStatement("INSERT INTO Draft.Products (Name, Price, [Launch date]) VALUES (?, ?, ?)");
    ps.setString(1, "Empty");
    ps.setNull(2, Types.DOUBLE);
    ps.setNull(3, Types.DATE);
    ps.executeUpdate();
    ResultSet keys = ps.getGeneratedKeys();
    assertTrue(keys.next());
    PreparedStatement select = connection.prepareStatement("SELECT Price, [Launch date] FROM Draft.Products WHERE Id = ?");
    select.setLong(1, keys.getLong(1));
    ResultSet rs = select.executeQuery();
    assertTrue(rs.next());
    // setNull leaves both values empty, so getObject gives null and the IS NULL filter finds the
    // row.
    assertNull(rs.getObject(1));
    assertNull(rs.getObject(2));
    assertTrue(StandInSupport.column(connection.createStatement().executeQuery("SELECT Name FROM Draft.Products WHERE [Launch date] IS NULL"), "Name").contains("Empty"));
  }

  @Test
  void batchRunsEachQueuedParameterSet() throws SQLException {
    PreparedStatement ps = connection.prepareStatement("INSERT INTO Draft.Products (Name) VALUES (?)");
    ps.setString(1, "First");
    ps.addBatch();
    ps.setString(1, "Second");
    ps.addBatch();
    assertArrayEquals(new int[] { 1, 1 }, ps.executeBatch());
    // With no ORDER BY the rows come in insertion order, so the two batch rows sit at positions 5
    // and 6, after the 5 seed rows.
    assertEquals(List.of("First", "Second"), StandInSupport.column(connection.createStatement().executeQuery("SELECT Name FROM Draft.Products"), "Name").subList(5, 7));
  }

  @Test
  void readonlyConnectionRefusesWritesAndStillReads() throws SQLException {
    // Readonly=true in the URL makes the DELETE fail, and the count of 5 shows that nothing was
    // removed.
    try (Connection c = DriverManager.getConnection(StandInSupport.URL + ";Readonly=true")) {
      PreparedStatement delete = c.prepareStatement("DELETE FROM Draft.Products WHERE Id = ?");
      delete.setLong(1, 6001);
      assertThrows(SQLException.class, delete::executeUpdate);
      assertEquals(5, StandInSupport.column(c.createStatement().executeQuery("SELECT Name FROM Draft.Products"), "Name").size());
    }
  }
}
