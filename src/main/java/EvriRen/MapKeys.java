package EvriRen;

/**
 * Makes map keys from values.
 */
public class MapKeys {

  /** The key of a value: its text. */
  public static MapKey of(DataValue value) {
    // A null object gives the key "null", the same key as the text "null".
    return new MapKey(String.valueOf(value.toObject()));
  }
}
