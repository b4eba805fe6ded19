package EvriRen;

import java.util.Set;

/**
 * What the engine knows of function names.
 */
public final class FunctionNames {

  public static final String MIN = "MIN";

  /** The aggregates the engine works out over all rows of a query. */
  private static final Set<String> aggregates = Set.of(MIN);

  /** True for an aggregate: its value comes from all the rows, as a sub-query's would. */
  public static boolean isSpecial(String name) {
    // The check ignores case because the name is upper-cased first; null is never special.
    return name != null && aggregates.contains(name.toUpperCase());
  }
}
