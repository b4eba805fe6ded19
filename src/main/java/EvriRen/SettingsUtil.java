package EvriRen;

/**
 * The driver's string and settings helpers. StringUtil and TextUtil stand on this class; where
 * callers use several names for one check, the names call one body.
 */
public class SettingsUtil {

  /** A JVM system property, or defaultValue when it is not set. */
  public static String getSetting(String name, String defaultValue) {
    return System.getProperty(name, defaultValue);
  }

  public static boolean isNullOrEmpty(String value) {
    return value == null || value.isEmpty();
  }

  public static boolean isEmpty(String value) {
    return isNullOrEmpty(value);
  }

  public static boolean equalsIgnoreCase(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  public static boolean areEqual(String a, String b) {
    return equalsIgnoreCase(a, b);
  }

  public static boolean sameText(String a, String b) {
    return equalsIgnoreCase(a, b);
  }

  public static boolean matchesName(String a, String b) {
    return equalsIgnoreCase(a, b);
  }

  public static boolean equal(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  public static String valueOrDefault(String value, String defaultValue) {
    return isNullOrEmpty(value) ? defaultValue : value;
  }

  public static String defaultIfEmpty(String value, String defaultValue) {
    return valueOrDefault(value, defaultValue);
  }

  /** The throwable's message, or its class name when it has none. */
  public static String messageOf(Throwable t) {
    if (t == null) {
      return "";
    }
    return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
  }

  public static String getMessage(Throwable t) {
    return messageOf(t);
  }

  public static String getErrorMessage(Throwable t) {
    return messageOf(t);
  }

  /** The number in decimal, e.g. as a slot's name. */
  public static String b(int value) {
    return Integer.toString(value);
  }
}
