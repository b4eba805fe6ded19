package EvriRen;

/**
 * A query was cancelled.
 */
public class QueryCancelledException extends CatalogException {

  public QueryCancelledException(String message) {
    // No code is given; the message alone describes the cancellation.
    super("", message);
  }
}
