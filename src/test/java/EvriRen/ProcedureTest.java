/*
 * Runs the driver's stored procedures over the shared connection from StandInSupport. They cover
 * publishing and unpublishing, cloning with rows, CSV import and export, schema-file output, the
 * OAuth flow and errors from bad EXEC statements. The call helper binds values by position and
 * asserts a first row, so each test reads its outputs as columns of that row. The {call}, CALL,
 * EXEC and EXECUTE forms are all used.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ProcedureTest extends StandInSupport {

  /** Runs the call with these parameter values and gives its one result row. */
  private static ResultSet call(Connection c, String sql, Object... values) throws SQLException {
    CallableStatement call = c.prepareCall(sql);
    for (int i = 0; i < values.length; i++) {
      // JDBC parameters are 1-based, so value i goes to marker i + 1.
      call.setObject(i + 1, values[i]);
    }
    ResultSet rs = call.executeQuery();
    // Fails the test when the procedure yields no row, and leaves the cursor on the first row for
    // the caller.
    assertTrue(rs.next());
    return rs;
  }

  /**
   * Reads the table names of the Published schema from database metadata, the list that publishing
   * changes.
   */
  private List<String> published() throws SQLException {
    return column(connection.getMetaData().getTables(null, "Published", null, null), "TABLE_NAME");
  }

  @Test
  void publishesAndUnpublishesTheDraftOnlyTable() throws SQLException {
    // Makers starts as a draft only, so it is not yet among the published tables.
    assertFalse(published().contains("Makers"));
    assertEquals("true", call(connection, "{call PublishTable(?)}", "Makers").getString("Success"));
    assertTrue(published().contains("Makers"));
    // The published copy holds the same three rows that Draft.Makers holds.
    assertEquals(List.of("Acme", "Globex", "Initech"), column(connection.createStatement().executeQuery("SELECT Name FROM Published.Makers"), "Name"));
    // Unpublishing removes it from the Published schema again.
    assertEquals("true", call(connection, "EXEC UnpublishTable(?)", "Makers").getString("Success"));
    assertFalse(published().contains("Makers"));
  }

  @Test
  void clonesTheTableWithItsRows() throws SQLException {
    // The arguments are the source table, the new name, the new label and true, which goes with
    // the rows being copied. The new table's Id is returned.
    String id = call(connection, "EXECUTE Draft.CloneTable(?, ?, ?, ?)", "Makers", "makers_copy", "Makers copy", true).getString("Id");
    assertNotNull(id);
    // The new table appears exactly once in InfoTables under its name, with the returned Id.
    assertEquals(List.of(id), column(connection.createStatement().executeQuery("SELECT Id FROM InfoTables WHERE Name = 'makers_copy'"), "Id"));
    // The copy is addressed by its label, which contains a space, so it needs brackets.
    assertEquals(List.of("Acme", "Globex", "Initech"), column(connection.createStatement().executeQuery("SELECT Name FROM Draft.[Makers copy]"), "Name"));
  }

  @Test
  void importsCsvRows(@TempDir Path dir) throws Exception {
    Path csv = Files.writeString(dir.resolve("makers.csv"), "Name,Country\nUmbrella,UK\nStark,US\nWayne,US\n");
    // The header line is not counted, so three data lines give RowsImported 3.
    assertEquals("3", call(connection, "CALL ImportData(?, ?)", "Makers", csv.toString()).getString("RowsImported"));
    // Imported rows follow the three existing rows, in file order.
    assertEquals(List.of("Acme", "Globex", "Initech", "Umbrella", "Stark", "Wayne"),
        column(connection.createStatement().executeQuery("SELECT Name FROM Draft.Makers"), "Name"));
  }

  @Test
  void exportsTheTableAsCsv() throws SQLException {
    // The header uses the lower-case internal column names, and every line, the last included,
    // ends with a newline.
    assertEquals("name,country\nAcme,US\nGlobex,DE\nInitech,FR\n", call(connection, "EXEC ExportTable(?)", "Makers").getString("Data"));
  }

  @Test
  void writesTheSchemaFile(@TempDir Path dir) throws Exception {
    // A separate connection whose Location is the temp directory, so the schema file is written
    // there.
    try (Connection c = DriverManager.getConnection(URL + ";Location=" + dir)) {
      String result = call(c, "EXEC CreateSchema(?)", "Makers").getString("Result");
      // The result is the path of the written file, named after the table with an .rsd extension.
      assertEquals(dir.resolve("Makers.rsd").toString(), result);
      Document script = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(result));
      Element info = (Element) script.getElementsByTagName("api:info").item(0);
      assertEquals("Makers", info.getAttribute("title"));
      // 5002 is the Makers table id, the same one InfoColumns is filtered by in SelectTest.
      assertEquals("5002", info.getAttribute("other:tableId"));
      NodeList attrs = script.getElementsByTagName("attr");
      List<String> names = new ArrayList<>();
      for (int i = 0; i < attrs.getLength(); i++) {
        names.add(((Element) attrs.item(i)).getAttribute("name"));
      }
      // Seven fixed columns come first, then the table's own Name and Country.
      assertEquals(List.of("Id", "CreatedAt", "UpdatedAt", "PublishedAt", "PagePath", "PageName", "ChildTableId", "Name", "Country"), names);
      // Index 8 is Country, whose internal name is its lower-case form.
      assertEquals("country", ((Element) attrs.item(8)).getAttribute("other:internalName"));
    }
  }

  @Test
  void oauthUrlAndTokensFromVerifierAndRefreshToken() throws SQLException {
    String app = "jdbc:hubdb:AuthScheme=OAuth;OAuthClientId=test-client-id;OAuthClientSecret=test-client-secret;CallbackURL=http://localhost:33333";
    try (Connection c = DriverManager.getConnection(app)) {
      // The callback URL is percent-encoded, the NULL third argument adds nothing, and the space
      // in the state becomes %20.
      assertEquals("https://app.hubspot.com/oauth/authorize?client_id=test-client-id&redirect_uri=http%3A%2F%2Flocalhost%3A33333"
          + "&scope=hubdb&optional_scope=crm.objects.owners.read&state=s%201",
          call(c, "EXEC GetOAuthAuthorizationURL(?, ?, NULL, ?)", "hubdb", "crm.objects.owners.read", "s 1").getString("URL"));
      // Only the fifth argument, the verifier code, is set.
      ResultSet first = call(c, "EXEC GetOAuthAccessToken(NULL, NULL, NULL, NULL, ?)", "test-code");
      assertEquals("1800", first.getString("ExpiresIn"));
      String second = call(c, "{call RefreshOAuthAccessToken(?)}", first.getString("OAuthRefreshToken")).getString("OAuthAccessToken");
      // The first access token and the refreshed one must each open a connection that reads the
      // three Makers rows.
      for (String token : new String[] { first.getString("OAuthAccessToken"), second }) {
        try (Connection user = DriverManager.getConnection("jdbc:hubdb:AuthScheme=OAuth;OAuthAccessToken=" + token)) {
          assertEquals(3, column(user.createStatement().executeQuery("SELECT Name FROM Draft.Makers"), "Name").size());
        }
      }
    }
  }

  @Test
  void unknownProcedureAndEarlyEndAreErrors() {
    // An unknown name and a bare EXEC each fail with their own message.
    SQLException unknown = assertThrows(SQLException.class, () -> connection.createStatement().executeQuery("EXEC NoSuchProcedure"));
    assertTrue(unknown.getMessage().contains("Could not execute operation. Unknown operation name"), unknown.getMessage());
    SQLException early = assertThrows(SQLException.class, () -> connection.createStatement().executeQuery("EXEC"));
    assertTrue(early.getMessage().contains("Expected stored procedure name but statement ended prematurely."), early.getMessage());
  }
}
