package EvriRen;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

/**
 * Truncation of points in time (in UTC) to the start of a date part.
 */
public final class DateParts {

  /** The start of the year, quarter, month, week (from Sunday), day, hour, ... the date is in. */
  public static DateTimeValue truncate(DateTimeValue date, DatePart part) {
    ZonedDateTime t = Instant.ofEpochMilli(date.getTime()).atZone(ZoneOffset.UTC);
    // Year, quarter, month, week and day all start from this midnight, so the time of day is
    // dropped too.
    ZonedDateTime day = t.truncatedTo(ChronoUnit.DAYS);
    switch (part) {
      case YEAR:
        t = day.withDayOfYear(1);
        break;
      case QUARTER:
        // Gives the first month of the quarter: (m - 1) / 3 * 3 + 1, so August (8) gives July (7).
        t = day.withDayOfMonth(1).withMonth((t.getMonthValue() - 1) / 3 * 3 + 1);
        break;
      case MONTH:
        t = day.withDayOfMonth(1);
        break;
      case WEEK:
        // getDayOfWeek is Monday 1 to Sunday 7; % 7 makes Sunday 0, so weeks start on Sunday. A
        // Wednesday (3) steps back 3 days.
        t = day.minusDays(t.getDayOfWeek().getValue() % 7);
        break;
      case DAY:
        t = day;
        break;
      case HOUR:
        t = t.truncatedTo(ChronoUnit.HOURS);
        break;
      case MINUTE:
        t = t.truncatedTo(ChronoUnit.MINUTES);
        break;
      case SECOND:
        t = t.truncatedTo(ChronoUnit.SECONDS);
        break;
      case MILLISECOND:
        t = t.truncatedTo(ChronoUnit.MILLIS);
        break;
      // DAY_OF_YEAR, WEEKDAY, MICROSECOND, NANOSECOND and NONE return the same object unchanged.
      default:
        return date;
    }
    return new DateTimeValue(t.toInstant().toEpochMilli());
  }
}
