package EvriRen;

/**
 * The parts of a date DATEDIFF counts in.
 */
public enum DatePart {
  /**
   * NONE, like every part DateParts.truncate has no case for, leaves the date unchanged.
   */
  NONE, YEAR, QUARTER, MONTH, DAY_OF_YEAR, DAY, WEEK, WEEKDAY, HOUR, MINUTE, SECOND, MILLISECOND, MICROSECOND, NANOSECOND
}
