package EvriRen;

/**
 * A value of a statement, such as a literal or a bound parameter, with its conversions.
 */
public class SqlValue {

  private final Object value;

  public SqlValue(Object value) {
    this.value = value;
  }

  public Object get() {
    return value;
  }

  public boolean isNull() {
    return value == null;
  }

  /** The value as a whole number, or defaultValue when it is none. */
  public int toInt(int defaultValue) {
    // A Number is cut by intValue, so 3.9 gives 3; anything else goes through SettingsUtil.toInt
    // as text, with defaultValue.
    if (value instanceof Number) {
      return ((Number) value).intValue();
    }
    return SettingsUtil.toInt(value == null ? null : value.toString(), defaultValue);
  }

  @Override
  public String toString() {
    // A null value stays null rather than becoming the text "null".
    return value == null ? null : value.toString();
  }
}
