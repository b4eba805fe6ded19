/*
 * Compares keys by their text through SettingsUtil.equal, hashing null text as 0, so keys with the
 * same text reach the same map entry.
 */
package EvriRen;

/**
 * The key of a map entry: its text.
 */
public final class MapKey {

  private final String text;

  public MapKey(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof MapKey && SettingsUtil.equal(text, ((MapKey) other).text);
  }

  @Override
  public int hashCode() {
    return text == null ? 0 : text.hashCode();
  }
}
