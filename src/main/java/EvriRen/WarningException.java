package EvriRen;

/**
 * A condition reported as a warning.
 */
public class WarningException extends CatalogException {

  public WarningException(String message) {
    // The first argument is left empty, as for the other CatalogExceptions here.
    super("", message);
  }
}
