package EvriRen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named string values, several to a name, looked up ignoring case; the order of names is kept.
 * Operations take their inputs in one and give their rows as others.
 */
public class PropertyMap {

  private final LinkedHashMap<String, List<String>> values = new LinkedHashMap<>();
  private final LinkedHashMap<String, String> names = new LinkedHashMap<>();

  private static String key(String name) {
    // Keys are lowercased, so "TableName" and "tablename" share the same values.
    return name.toLowerCase();
  }

  /** The first value of the name, or null. */
  public String get(String name) {
    List<String> list = values.get(key(name));
    return list == null || list.isEmpty() ? null : list.get(0);
  }

  public String getString(String name) {
    return get(name);
  }

  public String getValue(String name) {
    return get(name);
  }

  public String getValue(String name, int index) {
    List<String> list = values.get(key(name));
    // An index past the name's last value gives null.
    return list == null || index >= list.size() ? null : list.get(index);
  }

  public int getValueCount(String name) {
    List<String> list = values.get(key(name));
    return list == null ? 0 : list.size();
  }

  public boolean containsKey(String name) {
    return values.containsKey(key(name));
  }

  /** Replaces the name's values with this one. */
  public void put(String name, String value) {
    // put stores this call's spelling of the name. add keeps the first spelling.
    names.put(key(name), name);
    List<String> list = new ArrayList<>();
    list.add(value);
    values.put(key(name), list);
  }

  public void setValue(String name, String value) {
    put(name, value);
  }

  /** Adds a value after the name's others. */
  public void add(String name, String value) {
    names.putIfAbsent(key(name), name);
    values.computeIfAbsent(key(name), k -> new ArrayList<>()).add(value);
  }

  /** The names as first given. */
  public List<String> names() {
    // This returns a copy, so changing the list leaves the map unchanged.
    return new ArrayList<>(names.values());
  }

  public void putAll(PropertyMap other) {
    for (Map.Entry<String, List<String>> e : other.values.entrySet()) {
      // Names in other replace this map's values and spellings entirely. Names only in this map
      // stay.
      names.put(e.getKey(), other.names.get(e.getKey()));
      values.put(e.getKey(), new ArrayList<>(e.getValue()));
    }
  }
}
