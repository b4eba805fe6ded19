package EvriRen;

/**
 * An error of the protocol and stream parts, with a numeric code.
 */
public class SshException extends CryptoException {

  private int code;

  public SshException(int code, String message) {
    super(message);
    this.code = code;
  }

  public SshException(Throwable cause, int code, String message) {
    super(message, cause);
    this.code = code;
  }

  /**
   * This form sets no code, so getCode gives 0; cause must not be null.
   */
  public SshException(Throwable cause) {
    super(cause.getMessage(), cause);
  }

  public int getCode() {
    return code;
  }
}
