/*
 * Reads catalog metadata from a connection to the service StandInSupport starts: schemas, tables
 * with their types, columns with extra driver-specific fields, keys, procedures and their
 * parameters. It also checks connection validity and how failures map to SQLException. Most tests
 * use the shared connection from StandInSupport, whose column helper turns one result-set column
 * into a list.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class MetadataTest extends StandInSupport {

  @Test
  void schemasAreTheThreeStates() throws SQLException {
    // HubDB comes first, then Draft and Published.
    assertEquals(List.of("HubDB", "Draft", "Published"), StandInSupport.column(connection.getMetaData().getSchemas(), "TABLE_SCHEM"));
  }

  @Test
  void tablesPerSchemaWithTheirTypes() throws SQLException {
    DatabaseMetaData md = connection.getMetaData();
    assertEquals(List.of("Makers", "Products"), StandInSupport.column(md.getTables(null, "Draft", null, new String[] { "TABLE" }), "TABLE_NAME"));
    // Published holds only Products and reports it as a VIEW, so a TABLE filter on Published
    // returns nothing.
    ResultSet published = md.getTables(null, "Published", "%", null);
    assertTrue(published.next());
    assertEquals("Products", published.getString("TABLE_NAME"));
    assertEquals("VIEW", published.getString("TABLE_TYPE"));
    assertFalse(published.next());
    // The HubDB schema lists one view and two tables.
    assertEquals(List.of("VIEW", "TABLE", "TABLE"), StandInSupport.column(md.getTables(null, "HubDB", null, null), "TABLE_TYPE"));
    assertEquals(List.of(), StandInSupport.column(md.getTables(null, "Published", null, new String[] { "TABLE" }), "TABLE_NAME"));
  }

  @Test
  void namesReplaceLabelsWithoutDisplayNames() throws SQLException {
    try (Connection c = DriverManager.getConnection(StandInSupport.URL + ";UseDisplayNames=false")) {
      // With display names off, tables and columns use their lowercase internal names, such as
      // launch for the column labelled Launch date.
      assertEquals(List.of("makers", "products"), StandInSupport.column(c.getMetaData().getTables(null, "Draft", null, null), "TABLE_NAME"));
      assertTrue(StandInSupport.column(c.getMetaData().getColumns(null, "Draft", "products", null), "COLUMN_NAME").contains("launch"));
    }
  }

  @Test
  void columnsOfAnApiTable() throws SQLException {
    ResultSet rs = connection.getMetaData().getColumns(null, "Draft", "Products", null);
    List<String> names = new ArrayList<>();
    while (rs.next()) {
      names.add(rs.getString("COLUMN_NAME"));
      switch (rs.getString("COLUMN_NAME")) {
        case "Price":
          assertEquals(Types.DOUBLE, rs.getInt("DATA_TYPE"));
          // Price, a double, allows ordering comparisons, while Active further down only allows
          // equality and inequality.
          assertEquals("=,!=,<>,<,<=,>,>=,IN,IS,IS_NOT", rs.getString("SupportedOperators"));
          assertFalse(rs.getBoolean("IsAggregate"));
          break;
        case "Launch date":
          assertEquals(Types.DATE, rs.getInt("DATA_TYPE"));
          break;
        case "Active":
          assertEquals("=,!=,<>", rs.getString("SupportedOperators"));
          break;
        case "Tags":
          assertEquals("=,!=,<>,IN,CONTAINS,IS,IS_NOT", rs.getString("SupportedOperators"));
          // Tags and Maker are both flagged as aggregate, and Maker also names the column it
          // references, Makers.Id.
          assertTrue(rs.getBoolean("IsAggregate"));
          break;
        case "Maker":
          assertTrue(rs.getBoolean("IsAggregate"));
          assertEquals("Makers.Id", rs.getString("References"));
          break;
        default:
          break;
      }
    }
    // Id through ChildTableId come first, then Name, out of 20 columns in all.
    assertEquals(List.of("Id", "CreatedAt", "UpdatedAt", "PublishedAt", "PagePath", "PageName", "ChildTableId", "Name"), names.subList(0, 8));
    assertEquals(20, names.size());
  }

  @Test
  void primaryAndImportedKeysOfAnApiTable() throws SQLException {
    DatabaseMetaData md = connection.getMetaData();
    assertEquals(List.of("Id"), StandInSupport.column(md.getPrimaryKeys(null, "Draft", "Products"), "COLUMN_NAME"));
    ResultSet imported = md.getImportedKeys(null, "Draft", "Products");
    // Maker is the only foreign key, and it points at Makers.Id.
    assertTrue(imported.next());
    assertEquals("Maker", imported.getString("FKCOLUMN_NAME"));
    assertEquals("Makers", imported.getString("PKTABLE_NAME"));
    assertEquals("Id", imported.getString("PKCOLUMN_NAME"));
    assertFalse(imported.next());
  }

  @Test
  void columnsOfAnInternalTableComeFromItsScript() throws SQLException {
    // InfoTables is in the HubDB schema, and its columns come from its script.
    assertEquals(List.of("Id", "Name", "Label", "UseForPages", "AllowPublicApiAccess", "AllowChildTables", "Archived", "CreatedBy",
        "CreatedAt", "UpdatedAt", "PublishedAt"), StandInSupport.column(connection.getMetaData().getColumns(null, "HubDB", "InfoTables", null), "COLUMN_NAME"));
  }

  @Test
  void proceduresAndTheirParameters() throws SQLException {
    DatabaseMetaData md = connection.getMetaData();
    // Procedures are listed per schema, with the OAuth ones under HubDB.
    assertEquals(List.of("CloneTable", "CreateSchema", "ExportTable", "UnpublishTable"), StandInSupport.column(md.getProcedures(null, "Draft", null), "PROCEDURE_NAME"));
    assertEquals(List.of("GetOAuthAccessToken", "GetOAuthAuthorizationURL", "RefreshOAuthAccessToken"), StandInSupport.column(md.getProcedures(null, "HubDB", null), "PROCEDURE_NAME"));
    ResultSet params = md.getProcedureColumns(null, "HubDB", "GetOAuthAccessToken", null);
    List<String> names = new ArrayList<>();
    List<Integer> kinds = new ArrayList<>();
    while (params.next()) {
      names.add(params.getString("COLUMN_NAME"));
      kinds.add(params.getInt("COLUMN_TYPE"));
    }
    assertEquals(List.of("AuthMode", "RequiredScopes", "OptionalScopes", "CallbackUrl", "Verifier", "State", "OAuthAccessToken", "OAuthRefreshToken", "ExpiresIn"), names);
    // Index 0, AuthMode, is an input, and index 6, OAuthAccessToken, is an output.
    assertEquals(DatabaseMetaData.procedureColumnIn, kinds.get(0));
    assertEquals(DatabaseMetaData.procedureColumnOut, kinds.get(6));
  }

  @Test
  void testConnectionRunsSysConnect() throws SQLException {
    assertTrue(connection.isValid(5));
    try (Connection bad = DriverManager.getConnection("jdbc:hubdb:AuthScheme=PrivateApp;PrivateAppToken=unknown")) {
      // A token that the service does not know makes isValid return false instead of throwing.
      assertFalse(bad.isValid(5));
    }
  }

  @Test
  void failuresAreSqlExceptionsWithTheirCode() throws SQLException {
    try (Connection bad = DriverManager.getConnection("jdbc:hubdb:AuthScheme=PrivateApp;PrivateAppToken=unknown")) {
      // Opening a connection with a bad token succeeds; the failure shows up on the first metadata
      // request, with the HTTP status as its error code.
      SQLException e = assertThrows(SQLException.class, () -> bad.getMetaData().getTables(null, "Draft", null, null));
      assertEquals(401, e.getErrorCode());
      assertTrue(e.getMessage().startsWith("HTTP 401: Authentication credentials not found"));
    }
    try (Connection empty = DriverManager.getConnection("jdbc:hubdb:AuthScheme=PrivateApp")) {
      SQLException e = assertThrows(SQLException.class, () -> empty.getMetaData().getTables(null, "Draft", null, null));
      // With no token at all, the message is the driver's own constant rather than an HTTP error.
      assertEquals(HubDbConstants.privateAppTokenMissingMessage, e.getMessage());
    }
    DataException data = new DataException("Bad value.");
    SqlExceptions.setErrorNumber(data, 7);
    assertEquals(7, SqlExceptions.getErrorNumber(data));
    // An error number set on a DataException reads back, and the severity gives -1 when none was
    // set.
    assertEquals(-1, SqlExceptions.getErrorSeverity(data));
  }
}
