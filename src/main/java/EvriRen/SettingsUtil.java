package EvriRen;

/**
 * The driver's string and settings helpers. StringUtil and TextUtil stand on this class; where
 * callers use several names for one check, the names call one body.
 */
public class SettingsUtil {

  /** A JVM system property, or defaultValue when it is not set. */
  public static String getSetting(String name, String defaultValue) {
    return System.getProperty(name, defaultValue);
  }

  public static boolean isNullOrEmpty(String value) {
    return value == null || value.isEmpty();
  }

  public static boolean isEmpty(String value) {
    return isNullOrEmpty(value);
  }

  public static boolean equalsIgnoreCase(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  public static boolean areEqual(String a, String b) {
    return equalsIgnoreCase(a, b);
  }

  public static boolean sameText(String a, String b) {
    return equalsIgnoreCase(a, b);
  }

  public static boolean matchesName(String a, String b) {
    return equalsIgnoreCase(a, b);
  }

  public static boolean equal(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  public static String valueOrDefault(String value, String defaultValue) {
    return isNullOrEmpty(value) ? defaultValue : value;
  }

  public static String defaultIfEmpty(String value, String defaultValue) {
    return valueOrDefault(value, defaultValue);
  }

  /** The throwable's message, or its class name when it has none. */
  public static String messageOf(Throwable t) {
    if (t == null) {
      return "";
    }
    return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
  }

  public static String getMessage(Throwable t) {
    return messageOf(t);
  }

  public static String getErrorMessage(Throwable t) {
    return messageOf(t);
  }

  /** The number in decimal, e.g. as a slot's name. */
  public static String b(int value) {
    return Integer.toString(value);
  }

  /** Whether text holds part, ignoring case when ignoreCase; null text or part gives false. */
  public static boolean contains(String text, String part, boolean ignoreCase) {
    if (text == null || part == null) {
      return false;
    }
    return ignoreCase
        ? text.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT))
        : text.contains(part);
  }

  public static String getProperty(String name, String defaultValue) {
    return getSetting(name, defaultValue);
  }

  /** The text's UTF-8 bytes. */
  public static byte[] toBytes(String text) {
    return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
  }

  /** The absolute folder holding the file. */
  public static String getDirectory(String path) {
    return new java.io.File(path).getAbsoluteFile().getParent();
  }

  /** The file's own name, without its folder. */
  public static String getFileName(String path) {
    return new java.io.File(path).getName();
  }

  /** The files in dir whose names match the glob pattern, e.g. "app*.log". */
  public static java.io.File[] listFiles(String dir, String glob) throws java.io.IOException {
    java.util.List<java.io.File> found = new java.util.ArrayList<>();
    try (java.nio.file.DirectoryStream<java.nio.file.Path> ds =
        java.nio.file.Files.newDirectoryStream(java.nio.file.Paths.get(dir), glob)) {
      for (java.nio.file.Path p : ds) {
        if (java.nio.file.Files.isRegularFile(p)) {
          found.add(p.toFile());
        }
      }
    }
    return found.toArray(new java.io.File[0]);
  }

  public static boolean deleteFile(String path) {
    return new java.io.File(path).delete();
  }

  /**
   * Renames the file to a backup with the date and time put before its extension
   * ("app.log" to "app_20240131_235959_123.log"); returns the backup's path, or null when the
   * file does not exist.
   */
  public static String backupFile(String path) throws java.io.IOException {
    java.io.File f = new java.io.File(path).getAbsoluteFile();
    if (!f.exists()) {
      return null;
    }
    String name = f.getName();
    int dot = name.lastIndexOf('.');
    String base = dot < 0 ? name : name.substring(0, dot);
    String ext = dot < 0 ? "" : name.substring(dot);
    String stamp = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new java.util.Date());
    java.io.File target = new java.io.File(f.getParentFile(), base + "_" + stamp + ext);
    for (int i = 1; target.exists(); i++) {
      target = new java.io.File(f.getParentFile(), base + "_" + stamp + "_" + i + ext);
    }
    java.nio.file.Files.move(f.toPath(), target.toPath());
    return target.getPath();
  }
}
