package EvriRen;

/**
 * An entry of a map: its key and one value; a later add replaces the value.
 */
public class MapEntry {

  private final MapKey key;
  private DataValue value;

  public MapEntry(MapKey key) {
    this.key = key;
  }

  public MapKey getKey() {
    return key;
  }

  public void add(DataValue value) {
    this.value = value;
  }

  public Object toObject() {
    // No value, or a null one, gives null.
    return value == null ? null : value.toObject();
  }
}
