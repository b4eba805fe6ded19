package EvriRen;

/**
 * A value of a built tree; this class holds a single plain value.
 */
public class DataValue {

  private final Object value;

  public DataValue(Object value) {
    this.value = value;
  }

  /** The value as plain Java: maps, lists and the values they hold. */
  public Object toObject() {
    // Returns the held object itself, so changes made to it show through.
    return value;
  }
}
