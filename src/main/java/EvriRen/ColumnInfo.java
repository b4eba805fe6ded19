/*
 * Describes one column of a table or a result with values fixed by the constructor, which the
 * getters then return. Besides the declared fields, the properties map carries any extra metadata:
 * resolveTarget passes the whole column row here, so keys such as ColumnSize or
 * "other:internalName" stay readable through getProperty.
 */
package EvriRen;

/**
 * A column of a table or a result: its place, names, SQL type and sizes, flags, and the options
 * its metadata gives (such as "other:internalName").
 */
public class ColumnInfo {

  /**
   * Zero-based position: resolveTarget passes columns.size() as it adds each column, so the first
   * column gets 0 and the third gets 2.
   */
  private final int index;
  private final String catalog;
  private final String schema;
  private final String table;
  private final String name;
  private final String alias;
  private final int dataType;
  private final int subType;
  private final int size;
  private final int precision;
  private final int scale;
  private final boolean nullable;
  private final PropertyMap properties;

  public ColumnInfo(int index, String catalog, String schema, String table, String baseName, String name, String alias,
      int dataType, int subType, int size, int precision, int scale, boolean key, boolean autoIncrement, boolean readOnly,
      boolean nullable, boolean hidden, boolean unique, boolean caseSensitive, String description, String defaultValue,
      PropertyMap properties) {
    this.index = index;
    this.catalog = catalog;
    this.schema = schema;
    this.table = table;
    this.name = name;
    this.alias = alias;
    this.dataType = dataType;
    this.subType = subType;
    this.size = size;
    this.precision = precision;
    this.scale = scale;
    this.nullable = nullable;
    // A null map becomes an empty PropertyMap, so getProperty and getProperties never work on
    // null.
    this.properties = properties == null ? new PropertyMap() : properties;
  }

  public int getIndex() {
    return index;
  }

  public String getCatalogName() {
    return catalog;
  }

  public String getSchemaName() {
    return schema;
  }

  public String getTableName() {
    return table;
  }

  public String getName() {
    return name;
  }

  public String getAlias() {
    return alias;
  }

  /** The java.sql.Types code. */
  public int getDataType() {
    return dataType;
  }

  /**
   * Reads the same field as getDataType, so the two always agree.
   */
  public int getSqlType() {
    return dataType;
  }

  public int getSubType() {
    return subType;
  }

  public int getSize() {
    return size;
  }

  /**
   * Reads the same field as getSize; resolveTarget also passes that size as the precision.
   */
  public int getLength() {
    return size;
  }

  public int getPrecision() {
    return precision;
  }

  public int getScale() {
    return scale;
  }

  /** A result column that no table gives, such as an expression of the select list. */
  public boolean isComputed() {
    // A table of null or "" counts as computed; for example, a column of the table "posts" gives
    // false, while an expression column with no table gives true.
    return table == null || table.isEmpty();
  }

  public boolean isNullable() {
    return nullable;
  }

  public String getProperty(String name) {
    return properties.get(name);
  }

  /**
   * Short form of getProperty over the same map.
   */
  public String get(String name) {
    return getProperty(name);
  }

  public PropertyMap getProperties() {
    return properties;
  }
}
