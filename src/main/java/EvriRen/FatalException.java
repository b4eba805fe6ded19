package EvriRen;

/**
 * An error after which the connection cannot go on.
 */
public class FatalException extends CatalogException {

  public FatalException(String message) {
    // The code is empty. HubException.isFatal tests a cause for this type.
    super("", message);
  }
}
