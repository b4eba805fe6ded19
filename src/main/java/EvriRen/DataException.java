/*
 * A catalog error about the data that also carries an error number and a severity. Each stays at
 * -1 until a setter gives it a value, as ErrorContext.applyTo does.
 */
package EvriRen;

/**
 * An error in the data, with its number and severity.
 */
public class DataException extends CatalogException {

  private int errorNumber = -1;
  private int errorSeverity = -1;

  public DataException(String message) {
    // The code passed to CatalogException is empty.
    super("", message);
  }

  public int getErrorNumber() {
    return errorNumber;
  }

  public void setErrorNumber(int errorNumber) {
    this.errorNumber = errorNumber;
  }

  public int getErrorSeverity() {
    return errorSeverity;
  }

  public void setErrorSeverity(int errorSeverity) {
    this.errorSeverity = errorSeverity;
  }
}
