package EvriRen;

/**
 * A status that is only a message.
 */
public class ErrorCode extends ErrorStatus {

  public ErrorCode(String message) {
    // The code and severity stay 0 and the category stays GENERAL.
    super(message);
  }
}
