package EvriRen;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Base of the driver's file logs: holds the file name, the lock and the verbosity, and runs the
 * open/write/close life cycle that a subclass carries out.
 */
public abstract class FileLogBase {

  protected final String fileName;
  /**
   * This guards the closed flag and every open, write and close the subclass performs.
   */
  protected final Object lock = new Object();
  /** Lines at or below this level are written (the Verbosity property, 1 to 5). */
  protected final int verbosity;
  protected final Vector bufflogHandler;
  private boolean closed;

  protected FileLogBase(String fileName, String logLevel, Vector bufflogHandler) {
    this.fileName = fileName;
    this.bufflogHandler = bufflogHandler;
    int level;
    // A null logLevel (trim throws) or a non-numeric one falls back to 1. Any integer is kept as
    // given, so "0" logs nothing.
    try {
      level = Integer.parseInt(logLevel.trim());
    } catch (RuntimeException e) {
      level = 1;
    }
    this.verbosity = level;
  }

  protected abstract void open() throws Exception;

  protected abstract void write(int level, String source, boolean endTransaction) throws Exception;

  protected abstract void close() throws Exception;

  /**
   * Writes a time-stamped line when level <= the verbosity; a log that cannot be written does
   * not fail the caller's work.
   */
  public void log(int level, String message) {
    // The level is checked before the stamp is formatted, so lines that are dropped cost no
    // formatting.
    if (level > verbosity) {
      return;
    }
    // SimpleDateFormat is not thread-safe, so each call makes its own formatter outside the lock.
    String stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date());
    synchronized (lock) {
      if (closed) {
        return;
      }
      try {
        // open runs before every line, so a subclass must accept being opened when it is already
        // open.
        open();
        // The line reads stamp, TAB, level, TAB, message, for example
        // "2024-…T10:00:00.000\t2\tRunning X".
        write(level, stamp + "\t" + level + "\t" + message, true);
      } catch (Exception e) {
        // ignored: logging is best effort
      }
    }
  }

  /** Closes the file; later log calls write nothing. */
  public void closeLog() {
    synchronized (lock) {
      // The flag is set before close, so even a close that fails stops all later writes.
      closed = true;
      try {
        close();
      } catch (Exception e) {
        // ignored: nothing more is written
      }
    }
  }

  /**
   * The log the connection properties Logfile, Verbosity, MaxLogFileSize and MaxLogFileCount
   * describe, or null when logfile is empty.
   */
  public static FileLogBase create(String logfile, String verbosity, String maxLogFileSize,
      String maxLogFileCount) throws CatalogException {
    if (SettingsUtil.isNullOrEmpty(logfile)) {
      return null;
    }
    int count;
    try {
      // An empty count gives -1. A non-numeric count fails the connection instead of being
      // ignored.
      count = SettingsUtil.isNullOrEmpty(maxLogFileCount) ? -1 : Integer.parseInt(maxLogFileCount.trim());
    } catch (NumberFormatException e) {
      throw new CatalogException("", "Invalid MaxLogFileCount: " + maxLogFileCount);
    }
    // Parent folders are created so the log file can be opened; the result of mkdirs is not
    // checked.
    File parent = new File(logfile).getAbsoluteFile().getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    // An empty Verbosity defaults to level 1.
    return new RollingFileLog(logfile, SettingsUtil.valueOrDefault(verbosity, "1"),
        parseSize(maxLogFileSize), count, null);
  }

  /**
   * A size such as "100MB", "10 MB", "512 KB", "1GB" or plain bytes "4096", in bytes (units of
   * 1024); empty gives -1 (no rotation).
   */
  public static long parseSize(String size) throws CatalogException {
    if (size == null || size.trim().isEmpty()) {
      return -1;
    }
    String s = size.trim().toUpperCase(Locale.ROOT);
    long unit = 1;
    // "B" comes last because "KB", "MB" and "GB" also end in B. Checking it first would leave
    // "10K".
    String[] units = {"KB", "MB", "GB", "B"};
    long[] factors = {1L << 10, 1L << 20, 1L << 30, 1};
    for (int i = 0; i < units.length; i++) {
      if (s.endsWith(units[i])) {
        unit = factors[i];
        s = s.substring(0, s.length() - units[i].length()).trim();
        break;
      }
    }
    try {
      // For example, "10 MB" becomes "10" times 1048576, which is 10485760.
      return Long.parseLong(s) * unit;
    } catch (NumberFormatException e) {
      throw new CatalogException("", "Invalid MaxLogFileSize: " + size);
    }
  }
}
