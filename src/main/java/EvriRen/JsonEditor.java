package EvriRen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Builds a JSON document by putting JSON texts at paths such as "/json/columns" or
 * "/json/columns[2]" (an array element; the elements before it are null).
 */
public class JsonEditor {

  private final JSONObject root = new JSONObject();

  public void put(String path, String json) {
    String rest = path.replaceFirst("^/json/?", "");
    Object value = new JSONTokener(json).nextValue();
    // An index such as "columns[2]" makes a new array of two nulls followed by the value; any
    // array already under that name is replaced.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)\\[(\\d+)\\]").matcher(rest);
    if (m.matches()) {
      JSONArray array = new JSONArray();
      for (int i = 0; i < Integer.parseInt(m.group(2)); i++) {
        array.put(JSONObject.NULL);
      }
      array.put(value);
      root.put(m.group(1), array);
    } else {
      // Any other path is used whole as one key, slashes included.
      root.put(rest, value);
    }
  }

  @Override
  public String toString() {
    return root.toString();
  }
}
