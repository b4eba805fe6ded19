package EvriRen;

/**
 * Raised by the cipher, key and curve parts when an operation cannot be done.
 */
public class CryptoException extends Exception {

  public CryptoException(String message) {
    // Keeps the underlying failure as the cause, so its stack trace stays reachable.
    super(message);
  }

  public CryptoException(String message, Throwable cause) {
    super(message, cause);
  }
}
