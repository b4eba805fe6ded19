package EvriRen;

/**
 * The driver's string and settings helpers. StringUtil and TextUtil stand on this class.
 */
public class SettingsUtil {

  /** A JVM system property, or defaultValue when it is not set. */
  public static String getSetting(String name, String defaultValue) {
    // Reads only JVM system properties, not environment variables.
    return System.getProperty(name, defaultValue);
  }

  public static boolean isNullOrEmpty(String value) {
    return value == null || value.isEmpty();
  }

  public static boolean equalsIgnoreCase(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  public static boolean equal(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  public static String valueOrDefault(String value, String defaultValue) {
    return isNullOrEmpty(value) ? defaultValue : value;
  }

  /** The throwable's message, or its class name when it has none. */
  public static String messageOf(Throwable t) {
    if (t == null) {
      // A null throwable gives an empty string, not null.
      return "";
    }
    return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
  }

  /** Whether text holds part, ignoring case when ignoreCase; null text or part gives false. */
  public static boolean contains(String text, String part, boolean ignoreCase) {
    if (text == null || part == null) {
      return false;
    }
    // Locale.ROOT keeps the result the same whatever the default locale is.
    return ignoreCase
        ? text.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT))
        : text.contains(part);
  }

  public static String getProperty(String name, String defaultValue) {
    return getSetting(name, defaultValue);
  }

  /** The text's UTF-8 bytes. */
  public static byte[] toBytes(String text) {
    // A null text throws NullPointerException.
    return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
  }

  /** The absolute folder holding the file. */
  public static String getDirectory(String path) {
    // A relative path is resolved against the working directory. A root path has no parent and
    // gives null.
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
        // Folders and other entries that are not regular files are left out. Files come in the
        // order the directory stream gives them, not sorted.
        if (java.nio.file.Files.isRegularFile(p)) {
          found.add(p.toFile());
        }
      }
    }
    return found.toArray(new java.io.File[0]);
  }

  public static boolean deleteFile(String path) {
    // Gives false, without throwing, when the file is missing or cannot be deleted.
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
    // Only the last dot counts, so "a.tar.gz" becomes "a.tar_<stamp>.gz". A name without a dot
    // gets no extension.
    String base = dot < 0 ? name : name.substring(0, dot);
    String ext = dot < 0 ? "" : name.substring(dot);
    // Uses the local time zone, down to milliseconds. A new formatter is made on each call.
    String stamp = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new java.util.Date());
    java.io.File target = new java.io.File(f.getParentFile(), base + "_" + stamp + ext);
    // When the name is taken, a counter is added: "app_<stamp>_1.log", then "_2", and so on.
    for (int i = 1; target.exists(); i++) {
      target = new java.io.File(f.getParentFile(), base + "_" + stamp + "_" + i + ext);
    }
    // Without options, Files.move fails if the target has appeared since the check.
    java.nio.file.Files.move(f.toPath(), target.toPath());
    return target.getPath();
  }
  /** The throwable itself or the first of its causes that is of the given type, or null. */
  public static Throwable findCause(Throwable t, Class type) {
    for (Throwable c = t; c != null; c = c.getCause()) {
      if (type.isInstance(c)) {
        return c;
      }
    }
    return null;
  }
  /** "true"/"false" (any case), "1"/"0", "yes"/"no"; anything else gives defaultValue. */
  public static boolean toBoolean(String value, boolean defaultValue) {
    if (value == null) {
      return defaultValue;
    }
    // Surrounding blanks are ignored, so " Yes " counts as true.
    String v = value.trim().toLowerCase();
    if (v.equals("true") || v.equals("1") || v.equals("yes")) {
      return true;
    }
    if (v.equals("false") || v.equals("0") || v.equals("no")) {
      return false;
    }
    return defaultValue;
  }

  public static int toInt(String value, int defaultValue) {
    try {
      // The value is trimmed. "12a", "" and numbers beyond the int range give defaultValue.
      return value == null ? defaultValue : Integer.parseInt(value.trim());
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static String fromBoolean(boolean value) {
    return String.valueOf(value);
  }

  public static String fromInt(int value) {
    return String.valueOf(value);
  }

  public static String stringOf(Object value) {
    // null stays null rather than becoming "null".
    return value == null ? null : value.toString();
  }

  /** Lower case and trimmed, so that names and types compare alike. */
  public static String normalize(String value) {
    // null becomes "", so callers can compare the result without a null check.
    return value == null ? "" : value.trim().toLowerCase();
  }

  public static boolean inArray(String[] values, String value, boolean ignoreCase) {
    for (String v : values) {
      // A null entry matches a null value. A null array throws.
      if (ignoreCase ? equalsIgnoreCase(v, value) : equal(v, value)) {
        return true;
      }
    }
    return false;
  }

  public static boolean contains(String[] values, String value, boolean ignoreCase) {
    return inArray(values, value, ignoreCase);
  }

  public static boolean containsValue(java.util.List<String> values, String value) {
    // The match here always ignores case.
    return inArray(values.toArray(new String[0]), value, true);
  }

  public static boolean startsWith(String value, String prefix, boolean ignoreCase) {
    // A null value gives false. A null prefix throws.
    return value != null && value.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
  }

  /** The parts between separators, trimmed if asked, empty ones left out if asked. */
  public static String[] split(String value, boolean trim, String separator, boolean skipEmpty) {
    java.util.List<String> parts = new java.util.ArrayList<>();
    if (value != null) {
      // Pattern.quote makes the separator literal, so "." or "|" split as plain characters. Limit
      // -1 keeps trailing empty parts: "a,,b," gives "a", "", "b", "".
      for (String part : value.split(java.util.regex.Pattern.quote(separator), -1)) {
        part = trim ? part.trim() : part;
        if (!(skipEmpty && part.isEmpty())) {
          parts.add(part);
        }
      }
    }
    return parts.toArray(new String[0]);
  }

  public static String[] split(String value, String separator) {
    // split(" a, ,b ", ",") gives "a" and "b".
    return split(value, true, separator, true);
  }

  public static String join(String separator, java.util.List<String> values) {
    return String.join(separator, values);
  }

  public static String[] toArray(java.util.List<String> values) {
    return values.toArray(new String[0]);
  }

  /** Copies the members of a JSON element into the row, as text. */
  public static void copyAttributes(JsonElement node, PropertyMap row, boolean overwrite) {
    for (String name : node.names()) {
      // Without overwrite, keys the row already has keep their values.
      if (overwrite || !row.containsKey(name)) {
        row.put(name, node.getValue(name));
      }
    }
  }
  /** Fills the record with the values of the answer it has loaded. */
  public static void fillRecord(StreamText content, ResponseRecord record, boolean overwrite) {
    record.fill(overwrite);
  }
  /** A setting of the map read as a boolean; false when it is not given. */
  public static boolean getBoolean(PropertyMap settings, String name) {
    // A null map, or a setting that is missing or not recognised, gives false.
    return settings != null && toBoolean(settings.get(name), false);
  }
}
