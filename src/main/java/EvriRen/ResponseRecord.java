package EvriRen;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The record an answer gives, as flat values by dotted path ("id", "columns.0.id").
 */
public class ResponseRecord extends PropertyMap {

  private JsonElement root = new JsonElement(new JSONObject(), "/json");

  /** Reads the answer's JSON; an empty answer gives an empty record. */
  public void load(String text) {
    // Null or blank text gives an empty object; other text must be a JSON object or JSONObject
    // throws.
    root = new JsonElement(text == null || text.isBlank() ? new JSONObject() : new JSONObject(text), "/json");
  }

  /** Copies every scalar of the JSON into the record under its dotted path. */
  void fill(boolean overwrite) {
    fill(root.getRaw(), "", overwrite);
  }

  private void fill(Object node, String path, boolean overwrite) {
    if (node instanceof JSONObject) {
      for (String key : ((JSONObject) node).keySet()) {
        // Top-level keys get no leading dot: {"a":{"b":1}} gives "a.b".
        fill(((JSONObject) node).get(key), path.isEmpty() ? key : path + "." + key, overwrite);
      }
    } else if (node instanceof JSONArray) {
      for (int i = 0; i < ((JSONArray) node).length(); i++) {
        // Array items use their index: {"columns":[{"id":7}]} gives "columns.0.id".
        fill(((JSONArray) node).get(i), path + "." + i, overwrite);
      }
    } else if (overwrite || !containsKey(path)) {
      put(path, JsonElement.textOf(node));
    }
  }

  public int getInt(String name) {
    // Falls back to 0.
    return SettingsUtil.toInt(get(name), 0);
  }
}
