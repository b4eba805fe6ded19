package EvriRen;

/**
 * A driver exception that wraps a message or a generic exception.
 */
public class WrappedException extends CatalogException{

  /**
   * Both constructors pass an empty code.
   */
  public WrappedException(String details) {
    super("", details);
  }

  public WrappedException(Exception details) {
    // The message is copied from the cause, which is kept as well.
    super("", details.getMessage(), details);
  }

}
