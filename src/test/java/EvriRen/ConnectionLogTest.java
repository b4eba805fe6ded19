/*
 * Opens a connection to the service StandInSupport starts, with logging options in the URL, and
 * runs the same query three times. It checks that the log rotates at the size limit and that the
 * folder never holds more than two files.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import hubdbstub.HubDbStandIn;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectionLogTest {

  @Test
  void connectionWritesRotatesAndPrunesItsLog(@TempDir Path dir) throws Exception {
    HubDbStandIn standIn = StandInSupport.start();
    Path log = dir.resolve("driver.log");
    try (Connection c = DriverManager.getConnection(StandInSupport.URL + ";Logfile=" + log + ";Verbosity=3;MaxLogFileSize=2 KB;MaxLogFileCount=2")) {
      for (int i = 0; i < 3; i++) {
        c.createStatement().executeQuery("SELECT Name FROM Draft.Products").close();
        assertTrue(dir.toFile().listFiles().length <= 2);
      }
    } finally {
      standIn.stop();
    }
    File[] files = dir.toFile().listFiles();
    assertEquals(2, files.length);
    // Both files are read, since the request line may sit in either one; the close message,
    // written last, must be in the file with the configured name.
    String all = Files.readString(files[0].toPath()) + Files.readString(files[1].toPath());
    assertTrue(all.contains("GET " + standIn.baseUrl() + "cms/v3/hubdb/tables/5001/rows/draft"));
    assertTrue(Files.readString(log).contains("Connection closed."));
  }
}
