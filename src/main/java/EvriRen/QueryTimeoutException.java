package EvriRen;

/**
 * A query ran past its time.
 */
public class QueryTimeoutException extends CatalogException {

  public QueryTimeoutException(String message) {
    // No code is given; the message alone describes the timeout.
    super("", message);
  }
}
