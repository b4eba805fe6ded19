package EvriRen;

import cdata.jdbc.hubdb.HubDBConnection;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * What the driver class needs around a connection: the connection string, the session behind a
 * JDBC connection, and SQLExceptions.
 */
public class DriverUtils {

  /** The details after the URL prefix are the connection string itself. */
  public static String resolveConnectionString(String connectionDetails) {
    return connectionDetails;
  }

  public static Object getSession(Connection connection) {
    // Any Connection other than HubDBConnection fails this cast with ClassCastException.
    return ((HubDBConnection) connection).getSession();
  }

  public static SQLException toSQLException(Exception ex) {
    if (ex instanceof SQLException) {
      // Returned as it is, without a new cause.
      return (SQLException) ex;
    }
    HubException hub = SqlExceptions.toHubException(ex);
    SQLException error = SqlExceptions.toSqlError(hub.getStatus(), ex);
    if (error == null) {
      // The vendor code is the exception code as a number, with the status code passed to toInt as
      // the fallback.
      String code = SqlExceptions.exceptionCode(hub.getStatus(), ex);
      error = new SQLException(SqlExceptions.exceptionMessage(hub.getStatus(), ex), null, SettingsUtil.toInt(code, hub.getStatus().getCode()));
    }
    // initCause throws IllegalStateException if the error already has a cause.
    error.initCause(ex);
    return error;
  }
}
