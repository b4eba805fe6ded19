package EvriRen;

import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON node as a tag: its name, its text where it is a scalar, its children where it is an
 * object or array (array items have no name).
 */
public class JsonTag {

  public String name;
  public String value;
  public Vector<JsonTag> children = new Vector<>();
  public boolean isArray;
  public boolean isObject;
  private Object raw;

  public JsonTag(String name, Object node) {
    this.name = name;
    if (node instanceof JSONObject) {
      isObject = true;
      for (String key : ((JSONObject) node).keySet()) {
        // One child per member, named by its key.
        children.add(new JsonTag(key, ((JSONObject) node).get(key)));
      }
    } else if (node instanceof JSONArray) {
      isArray = true;
      for (Object item : (JSONArray) node) {
        // Array items become children with a null name, in array order.
        children.add(new JsonTag(null, item));
      }
    } else {
      // raw keeps the scalar as parsed, so toJson gives a number back as a number, not as its
      // text.
      raw = node;
      value = JsonElement.textOf(node);
    }
  }

  /** The node as JSON again. */
  public Object toJson() {
    if (isObject) {
      JSONObject object = new JSONObject();
      for (JsonTag child : children) {
        object.put(child.name, child.toJson());
      }
      return object;
    }
    if (isArray) {
      JSONArray array = new JSONArray();
      for (JsonTag child : children) {
        array.put(child.toJson());
      }
      return array;
    }
    return raw == null ? JSONObject.NULL : raw;
  }
}
