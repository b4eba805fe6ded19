package EvriRen;

/**
 * The verbosity a log line is written at.
 */
public enum LogLevel {
  INFO(2);

  private final int verbosity;

  LogLevel(int verbosity) {
    this.verbosity = verbosity;
  }

  public int getVerbosity() {
    return verbosity;
  }
}
