package EvriRen;

import java.time.Instant;
import java.time.ZoneOffset;

/**
 * A time given in seconds since 1970-01-01 UTC.
 */
class TimeValue extends DateTime {
  public TimeValue(long epochSeconds) {
    // Always in UTC; for example 86400 gives 1970-01-02T00:00Z.
    super(Instant.ofEpochSecond(epochSeconds).atZone(ZoneOffset.UTC));
  }
}
