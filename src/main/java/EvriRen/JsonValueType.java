package EvriRen;

/**
 * How JsonBuilder writes a value: as a string, as a JSON literal (number, boolean, null), or as
 * JSON text of an object or array.
 */
public class JsonValueType {
  public static final int TEXT = 0;
  public static final int LITERAL = 1;
  /**
   * OBJECT text that does not start with { or [ is kept as a string.
   */
  public static final int OBJECT = 2;
}
