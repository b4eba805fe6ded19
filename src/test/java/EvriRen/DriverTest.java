/*
 * Checks how the driver claims URLs, lists its properties, merges connection properties with the
 * URL and validates property names. Settings are read back through the connection's session, keyed
 * by lowercase names.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import cdata.jdbc.hubdb.HubDBConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;
import org.junit.jupiter.api.Test;

class DriverTest {

  private static MergedConnectionSettings settingsOf(Connection c) {
    return ((HubDBConnection) c).getSession().getSettings();
  }

  @Test
  void findsDriverForItsUrlsOnly() throws SQLException {
    assertInstanceOf(HubDBDriver.class, DriverManager.getDriver("jdbc:hubdb:AuthScheme=PrivateApp;PrivateAppToken=abc"));
    // The URL prefix matches regardless of case, and both the short and the longer prefix are
    // accepted.
    assertInstanceOf(HubDBDriver.class, DriverManager.getDriver("JDBC:CDATA:HUBDB:AuthScheme=PrivateApp"));
    assertThrows(SQLException.class, () -> DriverManager.getDriver("jdbc:mysql://x"));
    // connect returns null for a URL it does not claim, so DriverManager finds no driver and
    // throws the SQLException checked above.
    assertNull(new HubDBDriver().connect("jdbc:mysql://x", new Properties()));
  }

  @Test
  void listsPropertiesWithUrlValuesAndDefaults() throws SQLException {
    DriverPropertyInfo[] infos = new HubDBDriver().getPropertyInfo("jdbc:hubdb:Pagesize=50", null);
    DriverPropertyInfo pageSize = Arrays.stream(infos).filter(i -> i.name.equals("Pagesize")).findFirst().get();
    DriverPropertyInfo auth = Arrays.stream(infos).filter(i -> i.name.equals("AuthScheme")).findFirst().get();
    DriverPropertyInfo token = Arrays.stream(infos).filter(i -> i.name.equals("PrivateAppToken")).findFirst().get();
    assertEquals("50", pageSize.value);
    // AuthScheme is not in the URL, so its default OAuth is reported.
    assertEquals("OAuth", auth.value);
    assertArrayEquals(new String[] { "OAuth", "PrivateApp" }, auth.choices);
    assertTrue(token.required);
    assertNotNull(pageSize.description);
  }

  @Test
  void connectMergesPropertiesAndUrl() throws SQLException {
    Properties info = new Properties();
    info.put("Private_App Token", "fromProps");
    info.put("Verbosity", "2");
    // Unknown names are refused, so this connect succeeding shows that Private_App Token is taken
    // as the PrivateAppToken setting, and the URL value wins over it; pagesize falls back to its
    // default of 1000.
    Connection c = DriverManager.getConnection("jdbc:hubdb:AuthScheme=PrivateApp;PrivateAppToken=fromUrl", info);
    MergedConnectionSettings s = settingsOf(c);
    assertEquals("fromUrl", s.get("privateapptoken"));
    assertEquals("2", s.get("verbosity"));
    assertEquals("1000", s.get("pagesize"));
    assertFalse(c.isClosed());
    c.close();
    assertTrue(c.isClosed());
  }

  @Test
  void unknownPropertyIsRefusedUnlessValidationIsOff() throws SQLException {
    SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:hubdb:Foo=1"));
    assertTrue(e.getMessage().contains("foo"));
    Properties info = new Properties();
    info.put("Bar", "1");
    assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:hubdb:AuthScheme=OAuth", info));
    // The novalidation: prefix lets the same unknown Foo through.
    assertNotNull(DriverManager.getConnection("jdbc:hubdb:novalidation:Foo=1"));
  }

  @Test
  void configFormSetsDriverConfigOnly() throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:cdata:hubdb:config:DriverConfigOnly=false");
    // The config: form sets DriverConfigOnly to true even when the URL asks for false.
    assertEquals("true", settingsOf(c).get("driverconfigonly"));
  }
}
