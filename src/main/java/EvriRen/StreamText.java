/*
 * Holds the text of an answer; read replaces that text with the given content and returns it.
 */
package EvriRen;

/**
 * The text of an answer.
 */
public class StreamText {

  private String text;

  public StreamText() {
  }

  public StreamText(String text) {
    this.text = text;
  }

  public String read(String content) {
    text = content;
    return text;
  }

  public String getText() {
    return text;
  }
}
