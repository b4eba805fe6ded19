package EvriRen;

/**
 * The parse errors of the statement classes, made through ParseErrors.
 */
public class xyc extends ParseErrors {

  public static HubException a(String message, Object... arguments) {
    return syntaxError(message, arguments);
  }
}
