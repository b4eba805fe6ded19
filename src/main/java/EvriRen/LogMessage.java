/*
 * Wraps log text behind the factory of, and gives it back unchanged from toString.
 */
package EvriRen;

/**
 * A line for the log.
 */
public class LogMessage {

  private final String text;

  private LogMessage(String text) {
    this.text = text;
  }

  public static LogMessage of(String text) {
    return new LogMessage(text);
  }

  @Override
  public String toString() {
    return text;
  }
}
