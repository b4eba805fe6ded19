package EvriRen;

/**
 * A procedure's name as a call gives it, [catalog.][schema.]name: a() is the name as the call's
 * reference to its procedure, b() its schema and c() its own name; parts not given are null.
 */
public class ztb extends TableReference {

  public ztb(String catalog, String schema, String name) {
    super(null, name, schema, catalog, 0, 0);
  }

  /** A name in the catalog of that reference, with this schema and name. */
  public static ztb a(ztb reference, String schema, String name) {
    return new ztb(reference.getCatalog(), schema, name);
  }

  public ztb a() {
    return this;
  }

  public String b() {
    return schema;
  }

  public String c() {
    return table;
  }

  /** Takes the schema the procedure is called in from sm. */
  public void a(yob sm) throws Exception {
    schema = sm.a(schema, table);
  }

  @Override
  public Object clone() {
    return new ztb(catalog, schema, table);
  }
}
