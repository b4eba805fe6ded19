/*
 * Builds an ErrorStatus from a message, its MessageFormat arguments and an optional category, and
 * wraps it in a HubException through SqlExceptions.fromStatus.
 */
package EvriRen;

/**
 * Builds the statuses and exceptions the provider throws.
 */
public class ErrorFactory {

  public static ErrorStatus.Builder newBuilder(String message, Object... arguments) {
    return new ErrorStatus.Builder().setMessage(message).withArguments(arguments);
  }

  public static HubException createException(String message) {
    // With no arguments, formatMessage returns the message as it stands.
    return SqlExceptions.fromStatus(newBuilder(message).build());
  }

  public static HubException create(ErrorCategory category, String message, Object[] arguments) {
    return SqlExceptions.fromStatus(newBuilder(message, arguments).withCategory(category).build());
  }
}
