/*
 * Carries an ErrorStatus and an optional ExceptionState. The message and the code are read from
 * the current status each time, so withStatus can swap the status and the text changes with it.
 * The state decides whether the error is recoverable, and the cause decides whether it is fatal.
 */
package EvriRen;

/**
 * The provider's exception: a status, and the state that says what kind of error it is.
 */
public class HubException extends CatalogException {

  private ErrorStatus status;
  private ExceptionState state;

  public HubException(ErrorStatus status) {
    super("", status.formatMessage(false));
    this.status = status;
  }

  private HubException(ErrorStatus status, Throwable cause) {
    super("", status.formatMessage(false), cause);
    this.status = status;
  }

  public static HubException wrap(Throwable cause, ErrorStatus status) {
    return new HubException(status, cause);
  }

  public static HubException wrap(Throwable cause, ErrorStatus.Builder builder) {
    return wrap(cause, builder.build());
  }

  /** The same exception, and its state, under a new status; the old status's properties stay. */
  public static HubException withStatus(HubException exception, ErrorStatus status) {
    // The exception passed in is changed in place. Old properties only fill keys the new status
    // lacks. If both define exception.code, for example, the new status's value wins.
    exception.status.properties.forEach(status.properties::putIfAbsent);
    exception.status = status;
    return exception;
  }

  @Override
  public String getMessage() {
    // Built from the current status, not from the text given to the superclass at construction.
    return status.formatMessage(false);
  }

  public ErrorStatus getStatus() {
    return status;
  }

  public ExceptionState getState() {
    return state;
  }

  public HubException setState(ExceptionState state) {
    this.state = state;
    return this;
  }

  public String getProperty(String name) {
    return status.getProperty(name);
  }

  @Override
  public String getCode() {
    // Empty when the status has no exception.code property.
    return SettingsUtil.valueOrDefault(getProperty("exception.code"), "");
  }

  public boolean isFatal() {
    return getCause() instanceof FatalException;
  }

  public boolean isRecoverable() {
    // An exception whose state was never set is not recoverable.
    return state instanceof ExceptionState.Retryable || state instanceof ExceptionState.Warning;
  }
}
