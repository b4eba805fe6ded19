package EvriRen;

import java.text.MessageFormat;

/**
 * The errors of SQL functions: the script engine's errors, with the domain as their code.
 */
final class FunctionErrors {

  /** The message in the driver's language; the driver has its messages in English only. */
  static String localize(String domain, String message) {
    // The domain is ignored and the message is returned unchanged.
    return message;
  }

  static String format(String message, Object[] args) {
    // MessageFormat rules apply: {0} takes args[0], and a literal single quote must be written as
    // ''.
    return MessageFormat.format(message, args);
  }

  static CatalogException create(String domain, String message, Object[] args) {
    return ScriptErrors.create(domain, message, args);
  }
}
