package EvriRen;

/**
 * A table as the table listing gives it: its names, type and options.
 */
public class TableInfo {

  private final PropertyMap row;

  public TableInfo(PropertyMap row) {
    this.row = row;
  }

  public String getName() {
    // Each getter reads one column of the listing row by that column's name.
    return row.get("TableName");
  }

  public String getSchema() {
    return row.get("SchemaName");
  }

  public String getTableType() {
    return row.get("TableType");
  }

  public String getProperty(String name) {
    return row.get(name);
  }

  public String getValue(String name) {
    // The same as getProperty.
    return getProperty(name);
  }
}
