package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * A table with its columns: its name, the schema (state) it is in, and the options its listing
 * gives (such as "other:tableId").
 */
public class TableSchema {

  private final String name;
  private final String state;
  private final PropertyMap properties;
  private final List<ColumnInfo> columns;

  public TableSchema(String name, String state, PropertyMap properties, List<ColumnInfo> columns) {
    this.name = name;
    this.state = state;
    // A null map or list becomes an empty one, so getProperty, findColumn and getColumnCount never
    // meet null.
    this.properties = properties == null ? new PropertyMap() : properties;
    this.columns = columns == null ? new ArrayList<>() : columns;
  }

  public String getName() {
    return name;
  }

  public String getState() {
    return state;
  }

  public String getProperty(String name) {
    return properties.get(name);
  }

  public List<ColumnInfo> getColumns() {
    return columns;
  }

  public int getColumnCount() {
    return columns.size();
  }

  /** The column of that name (ignoring case), or null. */
  public ColumnInfo findColumn(String name) {
    // The first match wins when two columns differ only by case.
    for (ColumnInfo column : columns) {
      if (SettingsUtil.equalsIgnoreCase(column.getName(), name)) {
        return column;
      }
    }
    return null;
  }

  /**
   * Like findColumn, but a missing column is an error that names both the column and this table.
   */
  public ColumnInfo getColumn(String name) throws CatalogException {
    ColumnInfo column = findColumn(name);
    if (column == null) {
      throw new CatalogException("", "The column [" + name + "] was not found in the table [" + this.name + "].");
    }
    return column;
  }
}
