package EvriRen;

/**
 * A known error: its numeric code and message.
 */
public class StatusError {

  private final int code;
  private final String message;

  /**
   * Nothing is checked; a null message is kept as it is.
   */
  public StatusError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }
}
