package EvriRen;

/**
 * How a join pairs rows: INNER gives every matching pair, LEFT_SEMI an outer row once it has a match.
 */
public enum JoinType {
  /**
   * LEFT_SEMI yields each outer row at most once, however many matches it has.
   */
  INNER, LEFT_SEMI
}
