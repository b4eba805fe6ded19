package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import cdata.jdbc.hubdb.HubDBConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreateSchemaStatementTest extends StandInSupport {

  @Test
  void createSchemaWritesTheFileAndResetsTheSchemaCache(@TempDir Path dir) throws Exception {
    Properties info = new Properties();
    info.put("Location", dir.toString());
    info.put("Other", "ResetSchemaCacheOnDDL=true");
    try (Connection c = DriverManager.getConnection(URL, info)) {
      String published = "SELECT Name FROM Published.Makers";
      // The listing of Published is kept; a table published by another connection is not in it.
      c.createStatement().executeQuery("SELECT Name FROM Published.Products").close();
      CallableStatement publish = connection.prepareCall("EXEC PublishTable(?)");
      publish.setString(1, "Makers");
      publish.executeQuery().close();
      assertThrows(SQLException.class, () -> c.createStatement().executeQuery(published));

      CreateSchemaStatement create = new CreateSchemaStatement();
      create.init(((HubDBConnection) c).getSession(), "CREATE SCHEMA Draft.Makers", null);
      create.prepare();
      ResultTable result = create.execute();
      assertTrue(result.next());
      int column = 0;
      while (!result.getColumns()[column].getName().equals("Result")) {
        column++;
      }
      assertEquals(dir.resolve("Makers.rsd").toString(), result.getValue(column));
      assertTrue(Files.readString(dir.resolve("Makers.rsd")).contains("<api:info title=\"Makers\""));
      assertEquals(3, column(c.createStatement().executeQuery(published), "Name").size());
    }
  }
}
