package EvriRen;

import java.sql.Timestamp;

/**
 * Date and time helpers.
 */
public class DateTimeUtil {

  /** The current time as a TIMESTAMP value. */
  public static Timestamp now() {
    // Only to the millisecond, since the value comes from currentTimeMillis.
    return new Timestamp(System.currentTimeMillis());
  }
}
