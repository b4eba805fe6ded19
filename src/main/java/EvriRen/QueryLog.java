package EvriRen;

/**
 * Writes what the engine does with a query to the connection's log.
 */
public class QueryLog {

  private final HubDbConnection connection;

  private QueryLog(HubDbConnection connection) {
    this.connection = connection;
  }

  public static QueryLog forSession(HubDbConnection connection) {
    return new QueryLog(connection);
  }

  public void log(LogMessage message, LogCategory category) {
    // Without a connection messages are dropped.
    if (connection != null) {
      // Every message is logged at level 3.
      connection.log(3, category, message.toString());
    }
  }
}
