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

  private final long millis;

  public DateTimeValue(long millis) {
    this.millis = millis;
  }

  public static DateTimeValue parse(String text, boolean dateOnly, boolean utc) throws CatalogException {
    String t = text == null ? "" : text.trim();
    ZoneOffset zone = utc ? ZoneOffset.UTC : OffsetDateTime.now().getOffset();
    try {
      if (t.matches("-?\\d{9,}")) {
        return new DateTimeValue(Long.parseLong(t));
      }
      if (t.matches("\\d{4}-\\d{2}-\\d{2}")) {
        return new DateTimeValue(LocalDate.parse(t).atStartOfDay().toInstant(zone).toEpochMilli());
      }
      String iso = t.replace(' ', 'T');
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

  public long getTime() {
    return millis;
  }

  /** "UNIXMILIS" gives the epoch milliseconds; anything else the ISO instant. */
  public String format(String pattern) {
    return "UNIXMILIS".equalsIgnoreCase(pattern) ? String.valueOf(millis) : Instant.ofEpochMilli(millis).toString();
  }
}
