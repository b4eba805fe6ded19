package EvriRen;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Rows kept in the order of their keys; rows of equal keys stay in the order they were put.
 */
public class SortedRowMap<K extends SortValue, V> {

  private final TreeMap<K, List<V>> rows;

  public SortedRowMap(QueryContext context) {
    // Keys that compare equal share one entry, so their rows go to one list in arrival order.
    rows = new TreeMap<>((a, b) -> a.compare(b, context));
  }

  public void put(K key, V row) {
    rows.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
  }

  public List<V> values() {
    List<V> all = new ArrayList<>();
    // Builds a new list on each call: rows in key order, then in arrival order.
    rows.values().forEach(all::addAll);
    return all;
  }

  public void clear() {
    rows.clear();
  }
}
