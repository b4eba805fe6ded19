package EvriRen;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * A point in time with its zone; java.time does the formatting.
 */
class DateTime {
  private final ZonedDateTime value;

  /** The current time in the default zone. */
  public DateTime() {
    this(ZonedDateTime.now());
  }

  protected DateTime(ZonedDateTime value) {
    this.value = value;
  }

  public String format(String pattern) {
    // Locale.ROOT keeps names and digits independent of the default locale.
    return DateTimeFormatter.ofPattern(pattern, Locale.ROOT).format(value);
  }

  /** The offset from UTC as xsd:dateTime writes it: Z or +hh:mm. */
  public String getTimeZone() {
    // XXX writes Z for a zero offset and otherwise +hh:mm, for example +05:30.
    return format("XXX");
  }
}
