package EvriRen;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/**
 * A point in time read from text (ISO date, date-time, SQL timestamp or epoch milliseconds), in
 * UTC or local time.
 */
public class DateTimeValue {

  private final Long millis;

  /** A null millis stands for a NULL date: getTime() gives null. */
  public DateTimeValue(Long millis) {
    this.millis = millis;
  }

  public static DateTimeValue parse(String text, boolean dateOnly, boolean utc) throws CatalogException {
    if (text == null) {
      return new DateTimeValue(null);
    }
    String t = text.trim();
    // Local time takes the default zone's offset now and applies it to every value, whatever date
    // the value has.
    ZoneOffset zone = utc ? ZoneOffset.UTC : OffsetDateTime.now().getOffset();
    try {
      // Nine or more digits, with an optional minus, are read as epoch milliseconds, so a
      // four-digit year is not. Too many digits overflow parseLong and end in the catch.
      if (t.matches("-?\\d{9,}")) {
        return new DateTimeValue(Long.parseLong(t));
      }
      if (t.matches("\\d{4}-\\d{2}-\\d{2}")) {
        // A bare date is midnight in the chosen zone, whatever dateOnly says.
        return new DateTimeValue(LocalDate.parse(t).atStartOfDay().toInstant(zone).toEpochMilli());
      }
      // Accepts the SQL form with a space between date and time.
      String iso = t.replace(' ', 'T');
      // With an explicit offset, dateOnly cuts to the UTC day, not to the zone chosen by utc.
      if (iso.endsWith("Z") || iso.matches(".*[+-]\\d{2}:\\d{2}$")) {
        long value = OffsetDateTime.parse(iso).toInstant().toEpochMilli();
        return new DateTimeValue(dateOnly ? Instant.ofEpochMilli(value).atZone(ZoneOffset.UTC).toLocalDate().atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli() : value);
      }
      LocalDateTime local = LocalDateTime.parse(iso);
      return new DateTimeValue((dateOnly ? local.toLocalDate().atStartOfDay() : local).toInstant(zone).toEpochMilli());
    } catch (RuntimeException e) {
      throw new CatalogException("", "The value [" + text + "] is not a valid date or time.");
    }
  }

  public Long getTime() {
    return millis;
  }

  /** "UNIXMILIS" gives the epoch milliseconds; anything else the ISO instant. */
  public String format(String pattern) {
    // UNIXMILIS is matched in any case; every other pattern gives the ISO-8601 UTC instant.
    return "UNIXMILIS".equalsIgnoreCase(pattern) ? String.valueOf(millis) : Instant.ofEpochMilli(millis).toString();
  }

  /**
   * This time minus other in whole units of rank: 0 days, 1 hours, 2 minutes, 3 seconds,
   * 4 milliseconds, 5 weeks, 6 months, 7 quarters, 8 years (months and years by the UTC calendar).
   */
  public long diff(DateTimeValue other, int rank) {
    // Integer division truncates toward zero, so -1.5 days (-129600000 ms) gives -1.
    long ms = millis - other.millis;
    // Month indexes count boundaries crossed, so the last day of one month to the first of the
    // next gives 1.
    long months = month(this) - month(other);
    switch (rank) {
      case 0:
        return ms / 86400000L;
      case 1:
        return ms / 3600000L;
      case 2:
        return ms / 60000L;
      case 3:
        return ms / 1000L;
      case 5:
        return ms / (7 * 86400000L);
      case 6:
        return months;
      case 7:
        // floorDiv keeps negative month indexes in the right quarter and year.
        return Math.floorDiv(month(this), 3) - Math.floorDiv(month(other), 3);
      case 8:
        return Math.floorDiv(month(this), 12) - Math.floorDiv(month(other), 12);
      // Rank 4 and any unlisted rank give milliseconds.
      default:
        return ms;
    }
  }

  private static long month(DateTimeValue value) {
    java.time.ZonedDateTime t = Instant.ofEpochMilli(value.millis).atZone(ZoneOffset.UTC);
    // Year y, month m gives 12y + m - 1, so March is 12y + 2.
    return t.getYear() * 12L + t.getMonthValue() - 1;
  }
}
