package EvriRen;

import java.sql.SQLException;

/**
 * An error as JDBC reports it: SQLState, native code and message.
 */
public class SqlError extends SQLException {

  public SqlError(int nativeCode, String sqlState, int severity, String message) {
    // severity is neither passed on nor kept.
    super(message, sqlState, nativeCode);
  }
}
