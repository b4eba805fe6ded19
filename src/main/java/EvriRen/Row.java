package EvriRen;

/**
 * One row of values, read and set by column position.
 */
public class Row implements Value {

  private final Object[] values;

  public Row(Object... values) {
    // A caller's array passed as the varargs is kept, not copied, so set() writes into that array.
    this.values = values;
  }

  public Object get(int index) {
    return values[index];
  }

  public void set(int index, Object value) {
    values[index] = value;
  }

  public int size() {
    return values.length;
  }

  /** A row holding the same values, that can be set apart from this one. */
  @Override
  public Row copy() {
    // The clone is shallow: the new row gets its own array, but the value objects in it are
    // shared.
    return new Row(values.clone());
  }
}
