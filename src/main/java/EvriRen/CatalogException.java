package EvriRen;

/**
 * The driver's checked exception: a message with an optional code and cause.
 */
public class CatalogException extends Exception {

  private String code = "";

  public CatalogException() {
    super();
  }

  public CatalogException(String message) {
    super(message);
  }

  public CatalogException(String code, String message) {
    super(message);
    this.code = code;
  }

  public CatalogException(String code, String message, Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  public String getCode() {
    return code;
  }
}
