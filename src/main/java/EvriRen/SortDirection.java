package EvriRen;

/**
 * The direction of an ORDER BY key.
 */
public enum SortDirection {
  /**
   * SortValue negates the comparer's result for Desc.
   */
  Asc, Desc
}
