package EvriRen;

/**
 * Records of values that stand for something.
 */
public final class Values {

  /** A missing scalar value: its one value is NULL. */
  public static final ScalarRow EMPTY = new ScalarRow(new Object[1], 1, null);
}
