package EvriRen;

import java.util.Hashtable;

/**
 * Hashtable access for raw tables; a null value removes the key, since Hashtable holds no nulls.
 */
class HashtableUtil {

  @SuppressWarnings("unchecked")
  static void put(Hashtable table, Object key, Object value) {
    if (value == null) {
      // Hashtable.put throws on a null value, so null removes instead. A null key still throws.
      table.remove(key);
    } else {
      table.put(key, value);
    }
  }

  static Object get(Hashtable table, Object key) {
    return table.get(key);
  }
}
