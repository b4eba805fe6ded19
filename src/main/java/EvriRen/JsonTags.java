package EvriRen;

import java.util.Vector;

/**
 * Merging and writing tags.
 */
public class JsonTags {

  /**
   * Lays the source tags over the target tags: below the given depth, children at the same
   * position (in arrays) or of the same name (in objects) are merged; a scalar of the source
   * replaces the target's when overwrite is set. A null in the source leaves the target as it is.
   */
  public static void merge(Vector<JsonTag> target, Vector<JsonTag> source, int depth, boolean overwrite) {
    // Only positions that both lists have are merged; extra source tags are dropped and extra
    // target tags are left as they are.
    for (int i = 0; i < Math.min(target.size(), source.size()); i++) {
      mergeTag(target.get(i), source.get(i), depth, overwrite);
    }
  }

  private static void mergeTag(JsonTag target, JsonTag source, int depth, boolean overwrite) {
    // A source scalar with no text, such as JSON null, changes nothing.
    if (source.value == null && !source.isObject && !source.isArray) {
      return;
    }
    // Source items past the target's end are appended as they are.
    if (target.isArray && source.isArray) {
      for (int i = 0; i < source.children.size(); i++) {
        if (i < target.children.size()) {
          mergeTag(target.children.get(i), source.children.get(i), depth - 1, overwrite);
        } else {
          target.children.add(source.children.get(i));
        }
      }
    } else if (target.isObject && source.isObject) {
      for (JsonTag child : source.children) {
        JsonTag match = null;
        // With duplicate names, the last matching target child is used.
        for (JsonTag existing : target.children) {
          if (SettingsUtil.equal(existing.name, child.name)) {
            match = existing;
          }
        }
        if (match == null) {
          target.children.add(child);
        } else if (child.isObject || child.isArray) {
          mergeTag(match, child, depth - 1, overwrite);
        } else if (overwrite) {
          target.children.set(target.children.indexOf(match), child);
        }
      }
    } else if (overwrite) {
      // A scalar over a scalar, or mismatched kinds, sets only the target's text.
      target.value = source.value;
    }
  }

  /** The first tag's node as JSON text. */
  public static String toJson(Vector<JsonTag> tags) {
    // An empty list gives the JSON text null.
    return tags.isEmpty() ? "null" : tags.get(0).toJson().toString();
  }
}
