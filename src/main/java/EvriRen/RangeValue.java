package EvriRen;

/**
 * A bound of a range of values; Empty is no bound.
 */
public class RangeValue {

  /**
   * Empty holds null, so a bound whose value is null reads the same as no bound.
   */
  public static final RangeValue Empty = new RangeValue(null);

  private final Object value;

  public RangeValue(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }
}
