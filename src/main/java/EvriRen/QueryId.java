package EvriRen;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The identity of a query within a statement.
 */
public final class QueryId {

  /**
   * Shared by every instance, so no two ids in the process are equal, even across threads.
   */
  private static final AtomicLong next = new AtomicLong();

  private final long id = next.incrementAndGet();

  @Override
  public String toString() {
    // The third id made prints as "Q3".
    return "Q" + id;
  }
}
