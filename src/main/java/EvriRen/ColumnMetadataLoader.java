/*
 * Turns the attr entries of a table script into column builders, and later writes each finished
 * ColumnDefinition as one row of column metadata. load wraps each attribute map in a Builder,
 * callers set the placement and flags, and write maps the attributes to the row's fields before
 * adding the row.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reads the columns of a table script, and writes them as column rows.
 */
public class ColumnMetadataLoader {

  /** One builder for each attr of the script. */
  public static ArrayList load(String table, String fileName, HubDbConnection connection) throws CatalogException {
    ArrayList<ColumnDefinition.Builder> builders = new ArrayList<>();
    // The document is built through RsdFiles under the HubDB catalog name, and its getColumns
    // gives one attribute map per attr.
    RsdDocument document = RsdFiles.newBuilder(HubDbConstants.hubDbName, "", fileName, connection).build();
    for (Map<String, String> attributes : document.getColumns()) {
      builders.add(new ColumnDefinition.Builder(attributes));
    }
    return builders;
  }

  /** The script's type names as the SQL type names the column rows use. */
  static String sqlTypeName(String scriptType) {
    // A missing type falls back to "string", and the name is lower-cased before the match: null
    // gives "varchar", "Long" gives "bigint", and "datetime" passes through unchanged.
    String type = SettingsUtil.valueOrDefault(scriptType, "string").toLowerCase();
    if (type.equals("string")) {
      return "varchar";
    }
    return type.equals("long") ? "bigint" : type;
  }

  public static void write(ColumnDefinition column, ExecutionContext results) {
    Map<String, String> a = column.attributes;
    results.put("CatalogName", column.catalog);
    results.put("BaseCatalogName", column.catalog);
    results.put("SchemaName", column.schema);
    results.put("BaseSchemaName", column.schema);
    results.put("TableName", column.table);
    results.put("ColumnName", a.get("name"));
    results.put("DataTypeName", sqlTypeName(a.get("xs:type")));
    // "description" is preferred, then "desc", then the empty string.
    results.put("Description", SettingsUtil.valueOrDefault(a.get("description"), SettingsUtil.valueOrDefault(a.get("desc"), "")));
    results.put("IsKey", SettingsUtil.fromBoolean(SettingsUtil.toBoolean(a.get("key"), false)));
    // A hidden column is always reported read-only, whatever its readonly attribute says.
    results.put("IsReadOnly", SettingsUtil.fromBoolean(column.hidden || SettingsUtil.toBoolean(a.get("readonly"), false)));
    // The isnullable attribute wins; column.optional only decides when that attribute gives no
    // value.
    results.put("IsNullable", SettingsUtil.fromBoolean(SettingsUtil.toBoolean(a.get("isnullable"), column.optional)));
    // ColumnSize is written only when the script gives it; resolveTarget then falls back to 2000
    // for rows without it.
    if (a.get("columnsize") != null) {
      results.put("ColumnSize", a.get("columnsize"));
    }
    // Copies every "other:" attribute as it stands, so provider keys such as the internal name
    // reach the row.
    for (Map.Entry<String, String> e : a.entrySet()) {
      if (e.getKey().startsWith("other:")) {
        results.put(e.getKey(), e.getValue());
      }
    }
    for (Map.Entry<String, String> e : column.options.entrySet()) {
      results.put(e.getKey(), e.getValue());
    }
    // addRow closes the row, so every put for this column has to come before it.
    results.addRow();
  }
}
