package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of values.
 */
public class ArrayValue extends DataValue {

  private final List<DataValue> items = new ArrayList<>();

  public ArrayValue() {
    super(null);
  }

  public void add(DataValue item) {
    items.add(item);
  }

  public DataValue get(int index) {
    return items.get(index);
  }

  public int size() {
    return items.size();
  }

  @Override
  public Object toObject() {
    List<Object> list = new ArrayList<>();
    for (DataValue item : items) {
      list.add(item.toObject());
    }
    return list;
  }
}
