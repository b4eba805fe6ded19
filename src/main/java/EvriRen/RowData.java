package EvriRen;

/**
 * The values of the row a cursor stands on.
 */
public class RowData {

  private final Object[] values;

  public RowData(Object[] values) {
    // The array is kept, not copied, and getValues hands out that same array.
    this.values = values;
  }

  public Object[] getValues() {
    return values;
  }
}
