package EvriRen;

/**
 * Converts the values of statements and rows to the types functions take.
 */
public class ValueConverter {

  public static String asString(Object value, String defaultValue) {
    // Only null gives defaultValue; an empty string stays empty.
    return value == null ? defaultValue : value.toString();
  }

  /** A date or time, epoch milliseconds or text DateTimeValue reads (in UTC); null gives defaultValue. */
  public DateTimeValue convert(Object value, DateTimeValue defaultValue) throws CatalogException {
    if (value == null) {
      return defaultValue;
    }
    // An existing DateTimeValue is returned as it is, before any conversion is tried.
    if (value instanceof DateTimeValue) {
      return (DateTimeValue) value;
    }
    if (value instanceof java.util.Date) {
      return new DateTimeValue(((java.util.Date) value).getTime());
    }
    if (value instanceof Number) {
      // A number is taken as epoch milliseconds; longValue drops any fraction, so 1.9 gives 1.
      return new DateTimeValue(((Number) value).longValue());
    }
    // Anything else is parsed from its toString text.
    return DateTimeValue.parse(value.toString(), false, true);
  }
}
