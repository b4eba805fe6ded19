package EvriRen;

import java.util.Vector;
import org.json.JSONObject;

/**
 * Reads the node at a path ("/json/columns") of a JSON text as a tag.
 */
public class JsonTagReader {

  public Vector<JsonTag> read(String path, String rootName, String text, boolean all) {
    Vector<JsonTag> tags = new Vector<>();
    JSONObject root = new JSONObject(text);
    // rootName stands for the root, so "/json/columns" with rootName "json" leaves "columns".
    String rest = path.replaceFirst("^/" + rootName + "/?", "");
    Object node = rest.isEmpty() ? root : new JsonElement(root, path).find(rest.replace('/', '.'));
    if (node != null) {
      // The tag is named by the last path segment, or by rootName for the root; a missing node
      // gives an empty vector.
      tags.add(new JsonTag(rest.isEmpty() ? rootName : rest.substring(rest.lastIndexOf('/') + 1), node));
    }
    return tags;
  }
}
