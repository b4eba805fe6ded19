package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * A map entry that collects a list of values, in the order added; null values are dropped unless
 * keepNulls.
 */
public class ListEntry extends MapEntry {

  private final List<DataValue> values;
  private final boolean keepNulls;

  public ListEntry(int initialCapacity, boolean keepNulls, MapKey key) {
    super(key);
    this.values = new ArrayList<>(initialCapacity);
    this.keepNulls = keepNulls;
  }

  @Override
  public void add(DataValue value) {
    // A null value and a value whose object is null both count as null.
    if (keepNulls || (value != null && value.toObject() != null)) {
      values.add(value);
    }
  }

  @Override
  public Object toObject() {
    List<Object> list = new ArrayList<>();
    for (DataValue value : values) {
      // Kept null values appear as null elements.
      list.add(value == null ? null : value.toObject());
    }
    return list;
  }
}
