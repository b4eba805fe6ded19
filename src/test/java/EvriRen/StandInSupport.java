package EvriRen;

import hubdbstub.HubDbStandIn;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts a fresh HubDB stand-in for a test and points the driver at it; a test class that extends
 * it gets a stand-in and a connection to it for each test.
 */
abstract class StandInSupport {

  static final String URL = "jdbc:hubdb:AuthScheme=PrivateApp;PrivateAppToken=pat-test-token";

  protected HubDbStandIn standIn;
  protected Connection connection;

  @BeforeEach
  void startStandIn() throws SQLException {
    standIn = start();
    connection = connect();
  }

  @AfterEach
  void stopStandIn() throws SQLException {
    connection.close();
    standIn.stop();
  }

  static HubDbStandIn start() {
    // Port 0 takes a free port, so each test gets its own server with a fresh copy of the seed
    // data.
    HubDbStandIn standIn = HubDbStandIn.start(0);
    // Must run before connect(): this property sends the driver's requests to this server.
    System.setProperty(HubDbConnection.apiBaseSetting, standIn.baseUrl());
    return standIn;
  }

  static Connection connect() throws SQLException {
    return DriverManager.getConnection(URL);
  }

  /** The values of one column of the result, as text. */
  static List<String> column(ResultSet rs, String name) throws SQLException {
    // Reads to the end, so the result set is left past its last row.
    List<String> values = new ArrayList<>();
    while (rs.next()) {
      values.add(rs.getString(name));
    }
    return values;
  }
}
