package EvriRen;

import java.sql.Types;

/**
 * The default length, precision and scale of a SQL type.
 */
public class TypeDefaults {

  /**
   * {length, precision, scale} of the type; a length, precision or scale given is kept. With
   * widest, text gets the largest length.
   */
  public static int[] getLengths(HubDbConnection connection, int sqlType, Integer length, Integer precision, Integer scale, boolean widest) {
    int[] lengths;
    // Each entry is {length, precision, scale}; for example INTEGER is 4 bytes, 10 digits and
    // scale 0, and TIMESTAMP keeps 3 fraction digits.
    switch (sqlType) {
      case Types.BIGINT:
        lengths = new int[] { 8, 19, 0 };
        break;
      case Types.INTEGER:
        lengths = new int[] { 4, 10, 0 };
        break;
      case Types.DOUBLE:
        lengths = new int[] { 8, 15, 0 };
        break;
      case Types.BOOLEAN:
        lengths = new int[] { 1, 1, 0 };
        break;
      case Types.DATE:
        lengths = new int[] { 10, 10, 0 };
        break;
      case Types.TIMESTAMP:
        lengths = new int[] { 23, 23, 3 };
        break;
      default:
        // Any other type counts as text: length 2000, or Integer.MAX_VALUE when widest is set.
        lengths = new int[] { widest ? Integer.MAX_VALUE : 2000, 0, 0 };
    }
    // Each value given replaces its default on its own; VARCHAR with length 50 gives {50, 0, 0}.
    if (length != null) {
      lengths[0] = length;
    }
    if (precision != null) {
      lengths[1] = precision;
    }
    if (scale != null) {
      lengths[2] = scale;
    }
    return lengths;
  }
}
