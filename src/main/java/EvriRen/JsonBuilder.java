package EvriRen;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Builds a JSON body from values put at paths such as "/json/values/price"; "/json" is the root.
 */
public class JsonBuilder {

  private final JSONObject root = new JSONObject();

  public void put(String path, String value, int type) {
    // Stripping "/json" first turns "/json/values/price" into the parts values and price.
    String[] parts = path.replaceFirst("^/json/?", "").split("/");
    JSONObject node = root;
    // All parts but the last name objects, made on first use; a member there that is not an object
    // is replaced by a new object.
    for (int i = 0; i < parts.length - 1; i++) {
      JSONObject child = node.optJSONObject(parts[i]);
      if (child == null) {
        child = new JSONObject();
        node.put(parts[i], child);
      }
      node = child;
    }
    node.put(parts[parts.length - 1], toJson(value, type));
  }

  private static Object toJson(String value, int type) {
    if (value == null) {
      // A null value is written as JSON null, whatever the type.
      return JSONObject.NULL;
    }
    if (type == JsonValueType.TEXT) {
      return value;
    }
    String text = value.trim();
    // An aggregate value that is not JSON text (such as the name of a select option) stays text.
    if (type == JsonValueType.OBJECT && !(text.startsWith("{") || text.startsWith("["))) {
      return value;
    }
    // LITERAL and OBJECT text is parsed by JSONTokener, so "12" becomes a number and "true" a
    // boolean.
    return new JSONTokener(text).nextValue();
  }

  @Override
  public String toString() {
    return root.toString();
  }
}
