/*
 * Holds one column of a table script as its raw attribute map, with the catalog, schema and table
 * it is placed in and its flags; a Builder gathers these, and build passes them to the private
 * constructor.
 */
package EvriRen;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A column of a table script, placed in a catalog, schema and table.
 */
public class ColumnDefinition {

  final Map<String, String> attributes;
  final String catalog;
  final String schema;
  final String table;
  final boolean optional;
  final boolean hidden;
  final Map<String, String> options;

  /**
   * Takes the builder's attribute and option maps by reference, so a putOption on the builder
   * after build also shows in the built column.
   */
  private ColumnDefinition(Builder b) {
    attributes = b.attributes;
    catalog = b.catalog;
    schema = b.schema;
    table = b.table;
    optional = b.optional;
    hidden = b.hidden;
    options = b.options;
  }

  /**
   * Reads the script's "name" attribute; the map gives null when it has no such key.
   */
  public String getName() {
    return attributes.get("name");
  }

  public static class Builder {

    private final Map<String, String> attributes;
    private final Map<String, String> options = new LinkedHashMap<>();
    private String catalog;
    private String schema;
    private String table;
    private boolean optional;
    public boolean hidden;
    public boolean pinned;

    public Builder(Map<String, String> attributes) {
      this.attributes = attributes;
      // Starts from the script's "other:hidden" value, with false as the default given to
      // toBoolean; setHidden replaces it, and the constructor copies whichever value stands at
      // build time.
      hidden = SettingsUtil.toBoolean(attributes.get("other:hidden"), false);
      pinned = SettingsUtil.toBoolean(attributes.get("other:pinned"), false);
    }

    public void setCatalog(String catalog) {
      this.catalog = catalog;
    }

    public void setSchema(String schema) {
      this.schema = schema;
    }

    public void setTable(String table) {
      this.table = table;
    }

    public void setOptional(boolean optional) {
      this.optional = optional;
    }

    public void setHidden(boolean hidden) {
      this.hidden = hidden;
    }

    public void putOption(String name, String value) {
      options.put(name, value);
    }

    public ColumnDefinition build() {
      return new ColumnDefinition(this);
    }
  }
}
