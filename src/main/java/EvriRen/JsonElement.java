package EvriRen;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One element of a JSON answer, read by dotted paths such as "createdBy.id" or "columns.0.id".
 * Scalars come back as text, objects and arrays as their JSON text, missing values as null.
 */
public class JsonElement {

  private final Object value;
  private final String path;

  public JsonElement(Object value, String path) {
    this.value = value;
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public Object getRaw() {
    return value;
  }

  /** The value at the dotted path, or null. */
  public Object find(String dottedPath) {
    Object node = value;
    // Each part steps into an object member, or into an array index when it is all digits; a part
    // that meets a scalar, or a non-numeric part on an array, gives null.
    for (String part : dottedPath.split("\\.")) {
      if (node instanceof JSONObject) {
        node = ((JSONObject) node).opt(part);
      } else if (node instanceof JSONArray && part.matches("\\d+")) {
        node = ((JSONArray) node).opt(Integer.parseInt(part));
      } else {
        return null;
      }
    }
    // JSON null counts as missing, so find never returns JSONObject.NULL.
    return node == JSONObject.NULL ? null : node;
  }

  public String getValue(String dottedPath) {
    return textOf(find(dottedPath));
  }

  /** JSON text of a scalar without quotes; numbers as written. */
  public static String textOf(Object node) {
    // Strings come back without quotes; objects and arrays as the JSON text their toString gives.
    return node == null || node == JSONObject.NULL ? null : node.toString();
  }

  /** The names of an object element's members. */
  public java.util.Set<String> names() {
    // An array or scalar element gives an empty set.
    return value instanceof JSONObject ? ((JSONObject) value).keySet() : java.util.Collections.emptySet();
  }
}
