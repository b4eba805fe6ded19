/*
 * Builds a column description straight from the values passed in; every one is handed to
 * ColumnInfo unchanged, with no lookup or derivation of its own.
 */
package EvriRen;

/**
 * A column made from its parts alone.
 */
public class SimpleColumnInfo extends ColumnInfo {

  public SimpleColumnInfo(int index, String catalog, String schema, String table, String baseName, String name, String alias,
      int dataType, int subType, int size, int precision, int scale, boolean key, boolean autoIncrement, boolean readOnly,
      boolean nullable, boolean hidden, boolean unique, boolean caseSensitive, String description, String defaultValue,
      PropertyMap properties) {
    // Arguments go up in exactly the order they arrive, so the two lists must stay aligned.
    super(index, catalog, schema, table, baseName, name, alias, dataType, subType, size, precision, scale, key, autoIncrement,
        readOnly, nullable, hidden, unique, caseSensitive, description, defaultValue, properties);
  }
}
