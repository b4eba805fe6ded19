package EvriRen;

import java.util.Hashtable;

/**
 * Reads connection strings, and the provider's lookups of tables, columns and values that the
 * operations share.
 */
public class ConnectionStringParser {

  /**
   * Splits "Key=Value;Key2='a;b'" into its pairs. A value may be quoted with ' or " to hold ';'.
   */
  public static Hashtable<String, String> parse(String connectionString) throws CatalogException {
    Hashtable<String, String> result = new Hashtable<>();
    String s = connectionString == null ? "" : connectionString;
    int i = 0;
    while (i < s.length()) {
      int eq = s.indexOf('=', i);
      int semi = s.indexOf(';', i);
      if (eq < 0 || (semi >= 0 && semi < eq)) {
        if (!s.substring(i, semi < 0 ? s.length() : semi).trim().isEmpty()) {
          throw new CatalogException("", "Invalid connection string near: " + s.substring(i));
        }
        i = semi < 0 ? s.length() : semi + 1;
        continue;
      }
      String key = s.substring(i, eq).trim();
      int j = eq + 1;
      while (j < s.length() && s.charAt(j) == ' ') {
        j++;
      }
      StringBuilder value = new StringBuilder();
      if (j < s.length() && (s.charAt(j) == '\'' || s.charAt(j) == '"')) {
        char quote = s.charAt(j++);
        while (j < s.length()) {
          char c = s.charAt(j++);
          if (c == quote) {
            if (j < s.length() && s.charAt(j) == quote) {
              value.append(quote);
              j++;
              continue;
            }
            break;
          }
          value.append(c);
        }
        int end = s.indexOf(';', j);
        j = end < 0 ? s.length() : end;
      } else {
        int end = s.indexOf(';', j);
        value.append(s, j, end < 0 ? s.length() : end);
        j = end < 0 ? s.length() : end;
      }
      result.put(key, value.toString());
      i = j + 1;
    }
    return result;
  }
}
