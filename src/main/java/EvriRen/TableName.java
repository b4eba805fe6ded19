package EvriRen;

/**
 * A table's catalog, schema and name as a statement gives them; parts not given are null.
 */
public class TableName {

  private final String catalog;
  private final String schema;
  private final String name;

  /**
   * Nothing is checked. For "s.t" the schema is s and the catalog null; for "t" both are null.
   */
  public TableName(String catalog, String schema, String name) {
    this.catalog = catalog;
    this.schema = schema;
    this.name = name;
  }

  public String getCatalog() {
    return catalog;
  }

  public String getSchema() {
    return schema;
  }

  public String getName() {
    return name;
  }
}
