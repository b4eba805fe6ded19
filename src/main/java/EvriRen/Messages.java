/*
 * Constants hold MessageFormat patterns: text returns one raw, and format fills its numbered
 * placeholders.
 */
package EvriRen;

import java.text.MessageFormat;

/**
 * Message texts.
 */
public enum Messages {
  LOADING_MEMBERS("Loading {0}."),
  MEMBERS_SUFFIX(" members");

  private final String text;

  Messages(String text) {
    this.text = text;
  }

  public String text() {
    return text;
  }

  /**
   * LOADING_MEMBERS.format(3) yields "Loading 3.".
   */
  public String format(Object... arguments) {
    return MessageFormat.format(text, arguments);
  }
}
