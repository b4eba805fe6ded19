/*
 * Checks whether CREATE SCHEMA clears a connection's cached table list, depending on the
 * ResetSchemaCacheOnDDL value passed through the Other property. One connection loads its table
 * list, a second connection publishes a table, and CREATE SCHEMA on the first connection writes a
 * schema file into the Location folder and returns its path in a Result column.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreateSchemaStatementTest extends StandInSupport {

  /**
   * A connection with this ResetSchemaCacheOnDDL lists Published without Makers; another
   * connection publishes Makers; then CREATE SCHEMA runs through JDBC and writes the file.
   */
  private Connection createSchemaAfterPublish(Path dir, String reset) throws Exception {
    Properties info = new Properties();
    info.put("Location", dir.toString());
    info.put("Other", "ResetSchemaCacheOnDDL=" + reset);
    Connection c = DriverManager.getConnection(URL, info);
    // This first lookup fills c's cache before the publish, so a later lookup sees Makers only if
    // the cache was reset.
    assertFalse(publishedMakers(c));
    // connection is the shared one from StandInSupport, a different connection from c.
    CallableStatement publish = connection.prepareCall("EXEC PublishTable(?)");
    publish.setString(1, "Makers");
    publish.executeQuery().close();
    Statement create = c.createStatement();
    // execute returns true because the statement yields a result set.
    assertTrue(create.execute("CREATE SCHEMA Draft.Makers"));
    ResultSet result = create.getResultSet();
    assertTrue(result.next());
    assertEquals(dir.resolve("Makers.rsd").toString(), result.getString("Result"));
    assertTrue(Files.readString(dir.resolve("Makers.rsd")).contains("<api:info title=\"Makers\""));
    return c;
  }

  private static boolean publishedMakers(Connection c) throws SQLException {
    return c.getMetaData().getTables(null, "Published", "Makers", null).next();
  }

  @Test
  void createSchemaResetsTheSchemaCacheWhenTheSettingIsOn(@TempDir Path dir) throws Exception {
    try (Connection c = createSchemaAfterPublish(dir, "true")) {
      assertTrue(publishedMakers(c));
    }
  }

  @Test
  void createSchemaKeepsTheSchemaCacheWhenTheSettingIsOff(@TempDir Path dir) throws Exception {
    try (Connection c = createSchemaAfterPublish(dir, "false")) {
      assertFalse(publishedMakers(c));
    }
  }
}
