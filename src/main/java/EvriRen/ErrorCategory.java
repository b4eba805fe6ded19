package EvriRen;

/**
 * The area an error belongs to.
 */
public enum ErrorCategory {
  /**
   * GENERAL is the category a new ErrorStatus starts with.
   */
  GENERAL, SQL, CONNECTION, DATA
}
