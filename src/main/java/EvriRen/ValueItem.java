package EvriRen;

/**
 * A literal, or a parameter ("?" or "@name") whose value is bound before the statement runs.
 */
public class ValueItem extends SelectItem {

  private SqlValue value;
  private final int parameterIndex;

  public ValueItem(Object value) {
    // A literal gets parameter index -1.
    this(new SqlValue(value), -1);
  }

  public ValueItem(SqlValue value, int parameterIndex) {
    super(null, null);
    this.value = value;
    this.parameterIndex = parameterIndex;
  }

  /** The parameter's position from 0, or -1 for a literal. */
  public int getParameterIndex() {
    return parameterIndex;
  }

  public void bind(Object value) {
    // Replaces the value on this item only; clones made earlier keep the old SqlValue.
    this.value = new SqlValue(value);
  }

  @Override
  public SqlValue getValue() {
    return value;
  }

  @Override
  public String getName() {
    // Without an alias the name is the value's text, and a null SqlValue gives "null".
    return alias != null ? alias : String.valueOf(value);
  }

  @Override
  public Object clone() {
    ValueItem copy = new ValueItem(value, parameterIndex);
    copy.copyFrom(this);
    return copy;
  }
}
