package EvriRen;

/**
 * What kind of routine a statement names.
 */
public enum RoutineKind {
  /**
   * The three kinds a statement can name; there is no other constant.
   */
  TABLE, FUNCTION, PROCEDURE
}
