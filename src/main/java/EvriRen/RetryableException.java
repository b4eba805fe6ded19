package EvriRen;

/**
 * An error after which the call may be tried again.
 */
public class RetryableException extends CatalogException {

  public RetryableException(String message) {
    // No code is given; the type alone marks the call as worth retrying.
    super("", message);
  }
}
