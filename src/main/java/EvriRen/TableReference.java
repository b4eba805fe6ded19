package EvriRen;

/**
 * A table as a statement names it: catalog, schema, name and alias, and where in the text it
 * stands; the namespace is the reference it is named within, if any.
 */
public class TableReference implements PublicCloneable {

  protected final TableReference namespace;
  protected String table;
  protected String schema;
  protected String catalog;
  /**
   * row and position say where the name stands in the text; clone passes both on unchanged.
   */
  protected final int row;
  protected final int position;
  private TableRef reference;

  public TableReference(TableReference namespace, String table, String schema, String catalog, int row, int position) {
    this.namespace = namespace;
    this.table = table;
    this.schema = schema;
    this.catalog = catalog;
    this.row = row;
    this.position = position;
  }

  public String getName() {
    return table;
  }

  public String getSchema() {
    return schema;
  }

  public String getCatalog() {
    return catalog;
  }

  /**
   * Every reference of this class answers true; a subclass can override this.
   */
  public boolean isPhysical() {
    return true;
  }

  /** The table as the provider resolved it, once it has. */
  public TableRef getReference() {
    return reference;
  }

  public void setReference(TableRef reference) {
    this.reference = reference;
  }

  @Override
  public Object clone() {
    // The copy shares the namespace and the resolved TableRef with this one, so resolving the
    // original again does not reach it.
    TableReference copy = new TableReference(namespace, table, schema, catalog, row, position);
    copy.reference = reference;
    return copy;
  }
}
