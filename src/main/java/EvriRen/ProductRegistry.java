package EvriRen;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The products whose URL prefixes the driver knows, and their property definitions, which ship as
 * resources named {@code <product>-properties.tsv} beside this class.
 */
public class ProductRegistry {

  public static final String[] productPrefixes = { "jdbc" };

  /** A fresh cursor over the product's definitions, or null for an unknown product. */
  public static PropertyDefinitions getDefinitions(String product) {
    // The relative name is resolved against this class's package.
    InputStream in = ProductRegistry.class.getResourceAsStream(product + "-properties.tsv");
    if (in == null) {
      return null;
    }
    List<String[]> rows = new ArrayList<>();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
      String line;
      while ((line = reader.readLine()) != null) {
        // Blank lines and lines starting with # are skipped.
        if (!line.isEmpty() && !line.startsWith("#")) {
          // A limit of -1 keeps trailing empty fields, so "a\t\t" gives three fields.
          rows.add(line.split("\t", -1));
        }
      }
    } catch (java.io.IOException e) {
      // A read failure is treated the same as an unknown product.
      return null;
    }
    return new PropertyDefinitions(rows);
  }
}
