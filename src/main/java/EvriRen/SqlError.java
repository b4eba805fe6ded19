package EvriRen;

import java.sql.SQLException;

/**
 * An error as JDBC reports it: SQLState, native code and message, with the severity beside.
 */
public class SqlError extends SQLException {

  private final int severity;

  public SqlError(int nativeCode, String sqlState, int severity, String message) {
    super(message, sqlState, nativeCode);
    this.severity = severity;
  }

  public int getSeverity() {
    return severity;
  }
}
