package EvriRen;

import java.util.Hashtable;
import java.util.Map;

/**
 * One record of a JSON answer: values by dotted path ("values.price"), aggregate values by the
 * names they were added under ("agg.<name>"), and the value types the aggregates give.
 */
public class JsonResult {

  private final JsonElement record;
  private final Map<String, String> aggregatePaths;
  private final Hashtable<String, String> map = new Hashtable<>();
  private final Hashtable<String, String> types = new Hashtable<>();

  public JsonResult(JsonElement record, Map<String, String> aggregatePaths) {
    this.record = record;
    this.aggregatePaths = aggregatePaths;
    for (Map.Entry<String, String> e : aggregatePaths.entrySet()) {
      // Aggregate values are read once, here; missing ones are left out of the map.
      String value = record.getValue(e.getValue());
      if (value != null) {
        map.put(e.getKey(), value);
      }
    }
  }

  /** An aggregate's JSON text, or the record's value at the dotted path; null where missing. */
  public String get(String name) {
    // An aggregate name never falls back to the record, so a missing aggregate gives null even
    // where the record has a member of that name.
    return aggregatePaths.containsKey(name) ? map.get(name) : record.getValue(name);
  }

  public int getInt(String name) {
    // 0 is the default passed for a value that is missing.
    return SettingsUtil.toInt(get(name), 0);
  }

  /** The aggregate values by name. */
  public Hashtable<String, String> getMap() {
    return map;
  }

  /** The type of each value that is not plain text, by name. */
  public Hashtable<String, String> getTypes() {
    return types;
  }
}
