/*
 * Runs SELECT statements over the shared connection and checks names, counts and values from
 * Products, Makers and the internal and system tables. It covers conditions, sorting, LIMIT, Id
 * lookups, paging, parameter binding and parse errors. names() reads the Name column of any query
 * as a list in result order.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class SelectTest extends StandInSupport {

  private List<String> names(String sql) throws SQLException {
    return StandInSupport.column(connection.createStatement().executeQuery(sql), "Name");
  }

  @Test
  void selectAllGivesTemplateAndValueColumns() throws SQLException {
    // Bracketed schema and table names behave like the plain dotted form.
    ResultSet rs = connection.createStatement().executeQuery("SELECT * FROM [Draft].[Products]");
    assertEquals("Id", rs.getMetaData().getColumnName(1));
    // Twenty columns come back, with Id first.
    assertEquals(20, rs.getMetaData().getColumnCount());
    assertTrue(rs.next());
    assertEquals(6001, rs.getLong("Id"));
    assertEquals("Hammer", rs.getString("Name"));
    assertEquals(12.0, rs.getDouble("Price"));
    // Category arrives as JSON text whose name field holds the label.
    assertEquals("Tools", new JSONObject(rs.getString("Category")).getString("name"));
    assertEquals(5, StandInSupport.column(connection.createStatement().executeQuery("SELECT * FROM Published.Products"), "Name").size());
  }

  @Test
  void pushedAndLocalConditionsSortAndLimit() throws SQLException {
    // Of the products priced above 10, ordering by CreatedAt DESC and LIMIT 2 keep the two newest,
    // Kite then Saw.
    assertEquals(List.of("Kite", "Saw"), names("SELECT Name, Price FROM Draft.Products WHERE Price > 10 AND Name <> 'x' ORDER BY CreatedAt DESC LIMIT 2"));
    // With no ORDER BY, rows keep table order: Yo-yo and Watering can match on price, and Saw
    // matches on name.
    assertEquals(List.of("Yo-yo", "Watering can", "Saw"), names("SELECT Name FROM Draft.Products WHERE Price < 11 OR Name = 'Saw'"));
    // Ascending by price: Yo-yo at 5 comes first and Hammer at 12 last.
    assertEquals(List.of("Yo-yo", "Watering can", "Hammer"), names("SELECT Name FROM Draft.Products WHERE Active IN (true, false) AND Price <= 12 ORDER BY Price"));
    // Category is compared by its label, although the column holds JSON.
    assertEquals(List.of("Hammer", "Saw"), names("SELECT Name FROM Draft.Products WHERE Category = 'Tools'"));
    assertEquals(List.of("Hammer", "Yo-yo", "Saw"), names("SELECT Name FROM Draft.Products WHERE Category = 'Tools' OR Price = 5"));
    // CONTAINS matches a single value within Tags.
    assertEquals(List.of("Hammer"), names("SELECT Name FROM Draft.Products WHERE Tags CONTAINS 'sale' AND Location IS NOT NULL"));
    // A column name with a space needs brackets, and IS NULL picks the one product without a
    // launch date.
    assertEquals(List.of("Kite"), names("SELECT Name FROM Draft.Products WHERE [Launch date] IS NULL"));
  }

  @Test
  void idLookupReadsOneRowAndAMissingIdIsKeyNotFound() throws SQLException {
    // 6004 is Saw's Id.
    assertEquals(List.of("Saw"), names("SELECT Name FROM Draft.Products WHERE Id = 6004"));
    // A missing Id raises an error instead of giving an empty result.
    SQLException e = assertThrows(SQLException.class, () -> names("SELECT Name FROM Draft.Products WHERE Id = 9999"));
    assertEquals(HubDbConstants.keyNotFoundMessage, e.getMessage());
  }

  @Test
  void pagesAreFollowed() throws SQLException {
    // With pages of two rows, the five products span three pages, and all of them are read.
    try (Connection c = DriverManager.getConnection(StandInSupport.URL + ";PageSize=2")) {
      assertEquals(5, StandInSupport.column(c.createStatement().executeQuery("SELECT Name FROM Draft.Products"), "Name").size());
    }
  }

  @Test
  void internalAndSystemTables() throws SQLException {
    // InfoTables lists the lower-case internal table names.
    assertEquals(List.of("makers", "products"), names("SELECT * FROM InfoTables"));
    // 5002 is the Makers table, whose columns are name and country.
    assertEquals(List.of("name", "country"), names("SELECT * FROM InfoColumns WHERE TableId = 5002"));
    assertEquals(List.of("ada@example.com", "alan@example.com"), StandInSupport.column(connection.createStatement().executeQuery("SELECT Email FROM Owners"), "Email"));
    // Teams comes back as JSON text.
    assertTrue(StandInSupport.column(connection.createStatement().executeQuery("SELECT Teams FROM Owners"), "Teams").get(0).contains("\"name\":\"Sales\""));
    // sys_tables lists the Draft schema's tables by their display names.
    assertEquals(List.of("Makers", "Products"), StandInSupport.column(connection.createStatement().executeQuery("SELECT TableName FROM sys_tables WHERE SchemaName = 'Draft'"), "TableName"));
  }

  @Test
  void preparedParametersAreBoundAsValues() throws SQLException {
    PreparedStatement ps = connection.prepareStatement("SELECT Name FROM Draft.Products WHERE Name = ? OR Name = ?");
    ps.setString(1, "Watering can");
    // The quote-laden value is bound as a plain string, so it matches no name instead of widening
    // the WHERE.
    ps.setString(2, "x' OR '1' = '1");
    assertEquals(List.of("Watering can"), StandInSupport.column(ps.executeQuery(), "Name"));
    ps = connection.prepareStatement("SELECT Name FROM Draft.Products WHERE Description = ?");
    // Ampersand, hash and percent signs reach the comparison unchanged.
    ps.setString(1, "R&D #1 50%");
    assertEquals(List.of("Kite"), StandInSupport.column(ps.executeQuery(), "Name"));
  }

  @Test
  void parseErrorsAreSqlExceptions() {
    assertThrows(SQLException.class, () -> names("SELECT Name FROM"));
    assertThrows(SQLException.class, () -> names("SELECT Nope FROM Draft.Products"));
    // DISTINCT is refused with its own message.
    assertEquals("The clause 'DISTINCT' is not supported.", assertThrows(SQLException.class, () -> names("SELECT DISTINCT Category FROM Draft.Products")).getMessage());
  }
}
