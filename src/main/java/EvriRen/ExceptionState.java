/*
 * The kinds of state a hub exception can be in. Only DataError carries values, its number and
 * severity starting at -1 as in DataException.
 */
package EvriRen;

/**
 * The condition a hub exception is in.
 */
public class ExceptionState {

  public static class DataError extends ExceptionState {
    public int errorNumber = -1;
    public int errorSeverity = -1;
    public ErrorContext context;
  }

  public static class Timeout extends ExceptionState {
  }

  public static class Cancelled extends ExceptionState {
  }

  public static class Retryable extends ExceptionState {
  }

  public static class Warning extends ExceptionState {
  }
}
