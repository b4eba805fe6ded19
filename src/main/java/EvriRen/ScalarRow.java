package EvriRen;

import java.sql.Types;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A row of one value: the result of a scalar sub-query, with its SQL type.
 */
public class ScalarRow extends Row {

  /**
   * DOUBLE, which fits the double constructor, until setResult gives the sub-query's type.
   */
  private int type = Types.DOUBLE;

  public ScalarRow(double value) {
    super(value);
  }

  /** The first columns values of a sub-query's row; the comparer is how the query orders values. */
  public ScalarRow(Object[] values, int columns, Comparator<Object> comparer) {
    // copyOf cuts the values to the given count, or pads them with nulls. For example, 3 values
    // and columns 1 keep only the first. The comparer is not kept.
    super(Arrays.copyOf(values, columns));
  }

  /** Takes the sub-query's result; a null result leaves the row's value null. */
  public void setResult(Object result, int resultType, boolean isNull) {
    set(0, isNull ? null : result);
    type = resultType;
  }

  /** The java.sql.Types code of the value. */
  public int getType() {
    return type;
  }
}
