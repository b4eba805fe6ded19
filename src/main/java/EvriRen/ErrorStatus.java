package EvriRen;

import java.text.MessageFormat;
import java.util.Hashtable;

/**
 * What went wrong: a message with its arguments, a numeric code, a severity, a category and named
 * properties such as "exception.code" and "exception.sqlstate".
 */
public class ErrorStatus {

  protected String message;
  /**
   * Empty by default, so the message is returned without MessageFormat.
   */
  protected Object[] arguments = new Object[0];
  protected int code;
  protected int severity;
  protected ErrorCategory category = ErrorCategory.GENERAL;
  /**
   * A Hashtable rejects a null name or value with NullPointerException.
   */
  protected final Hashtable<String, String> properties = new Hashtable<>();

  public ErrorStatus(String message) {
    this.message = message;
  }

  /** The message with its arguments put in. */
  public String getMessage() {
    return formatMessage(false);
  }

  public int getCode() {
    return code;
  }

  public int getSeverity() {
    return severity;
  }

  public String getProperty(String name) {
    return properties.get(name);
  }

  /** The message with its arguments put in; with withCode, the code goes in front. */
  public String formatMessage(boolean withCode) {
    // Single quotes are doubled because MessageFormat treats ' as quoting, so "it's {0}" with "x"
    // gives "it's x". With no arguments or a null message, quotes and braces stay as written.
    String text = arguments.length == 0 || message == null ? message : MessageFormat.format(message.replace("'", "''"), arguments);
    // Code 0 means none, so there is no prefix; code 42 gives "[42] text".
    return withCode && code != 0 ? "[" + code + "] " + text : text;
  }

  /** A builder holding what the throwable says of itself: its message and its code. */
  public static Builder builderFor(Throwable throwable) {
    Builder builder = new Builder().setMessage(SettingsUtil.messageOf(throwable));
    // Only a CatalogException with a non-empty code adds exception.code.
    if (throwable instanceof CatalogException && !SettingsUtil.isNullOrEmpty(((CatalogException) throwable).getCode())) {
      builder.setProperty("exception.code", ((CatalogException) throwable).getCode());
    }
    return builder;
  }

  public static class Builder {

    /**
     * build returns this same object, so setters called after build still change it.
     */
    private final ErrorStatus status = new ErrorStatus(null);

    public Builder setMessage(String message) {
      status.message = message;
      return this;
    }

    public Builder withArguments(Object... arguments) {
      status.arguments = arguments;
      return this;
    }

    public Builder withCode(int code) {
      status.code = code;
      return this;
    }

    public Builder withCategory(ErrorCategory category) {
      status.category = category;
      return this;
    }

    public Builder setProperty(String name, String value) {
      status.properties.put(name, value);
      return this;
    }

    /** Takes the code and message of a status error. */
    public Builder setError(StatusError error) {
      status.code = error.getCode();
      // An empty or null message keeps the message already set.
      if (!SettingsUtil.isNullOrEmpty(error.getMessage())) {
        status.message = error.getMessage();
      }
      return this;
    }

    public ErrorStatus build() {
      return status;
    }

    /**
     * The same object as build.
     */
    public ErrorStatus create() {
      return build();
    }
  }
}
