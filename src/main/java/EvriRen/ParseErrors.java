/*
 * Builds, but does not throw, an SQL-category HubException with SQLSTATE 42000 from a formatted
 * message.
 */
package EvriRen;

/**
 * The errors of parsing a statement.
 */
public class ParseErrors {

  public static HubException syntaxError(String message, Object... arguments) {
    return SqlExceptions.fromStatus(ErrorFactory.newBuilder(message, arguments).withCategory(ErrorCategory.SQL)
        .setProperty("exception.sqlstate", "42000").build());
  }
}
