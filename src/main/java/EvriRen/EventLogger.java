package EvriRen;

/**
 * Writes events to the connection's log file, if it has one.
 */
public class EventLogger {

  private final FileLogBase log;

  public EventLogger(FileLogBase log) {
    this.log = log;
  }

  public void log(String message, LogLevel level) {
    // Without a log file, events are dropped.
    if (log != null) {
      log.log(level.getVerbosity(), message);
    }
  }
}
