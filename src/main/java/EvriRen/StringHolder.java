package EvriRen;

/**
 * A text value that can be set whole or built up by appending.
 */
class StringHolder {
  private final StringBuilder value = new StringBuilder();

  /**
   * A null clears the value, so get gives "" and never null.
   */
  public void set(String text) {
    value.setLength(0);
    if (text != null) {
      value.append(text);
    }
  }

  public String get() {
    return value.toString();
  }

  public String result() {
    return get();
  }

  public int length() {
    return value.length();
  }

  /**
   * A null argument appends the text "null", as StringBuilder does.
   */
  public StringHolder append(Object text) {
    value.append(text);
    return this;
  }
}
