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

  private static final String PUBLISHED = "SELECT Name FROM Published.Makers";

  /**
   * A connection with this ResetSchemaCacheOnDDL keeps the listing of Published; another
   * connection publishes Makers; then CREATE SCHEMA runs through JDBC and writes the file.
   */
  private Connection createSchemaAfterPublish(Path dir, String reset) throws Exception {
    Properties info = new Properties();
    info.put("Location", dir.toString());
    info.put("Other", "ResetSchemaCacheOnDDL=" + reset);
    Connection c = DriverManager.getConnection(URL, info);
    c.createStatement().executeQuery("SELECT Name FROM Published.Products").close();
    CallableStatement publish = connection.prepareCall("EXEC PublishTable(?)");
    publish.setString(1, "Makers");
    publish.executeQuery().close();
    Statement create = c.createStatement();
    assertTrue(create.execute("CREATE SCHEMA Draft.Makers"));
    ResultSet result = create.getResultSet();
    assertTrue(result.next());
    assertEquals(dir.resolve("Makers.rsd").toString(), result.getString("Result"));
    assertTrue(Files.readString(dir.resolve("Makers.rsd")).contains("<api:info title=\"Makers\""));
    return c;
  }

  @Test
  void createSchemaResetsTheSchemaCacheWhenTheSettingIsOn(@TempDir Path dir) throws Exception {
    try (Connection c = createSchemaAfterPublish(dir, "true")) {
      assertEquals(3, column(c.createStatement().executeQuery(PUBLISHED), "Name").size());
    }
  }

  @Test
  void createSchemaKeepsTheSchemaCacheWhenTheSettingIsOff(@TempDir Path dir) throws Exception {
    try (Connection c = createSchemaAfterPublish(dir, "false")) {
      assertThrows(SQLException.class, () -> c.createStatement().executeQuery(PUBLISHED));
    }
  }
}
