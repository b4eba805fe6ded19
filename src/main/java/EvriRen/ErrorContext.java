/*
 * Holds the number and severity of a data error and copies them onto a DataException.
 */
package EvriRen;

/**
 * Where a data error happened: its number and severity, -1 where not known.
 */
public class ErrorContext {

  private final int errorNumber;
  private final int errorSeverity;

  public ErrorContext(int errorNumber, int errorSeverity) {
    this.errorNumber = errorNumber;
    this.errorSeverity = errorSeverity;
  }

  public int getErrorNumber() {
    return errorNumber;
  }

  public int getErrorSeverity() {
    return errorSeverity;
  }

  /**
   * Copies only known values, so a field at -1 leaves the exception's own value alone. For
   * example, severity 16 with number -1 sets only the severity.
   */
  public void applyTo(DataException exception) {
    if (errorSeverity != -1) {
      exception.setErrorSeverity(errorSeverity);
    }
    if (errorNumber != -1) {
      exception.setErrorNumber(errorNumber);
    }
  }
}
