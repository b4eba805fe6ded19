package EvriRen;

/**
 * A procedure's name as a call gives it, [catalog.][schema.]name; parts not given are null.
 */
public class ProcedureName extends TableReference {

  public ProcedureName(String catalog, String schema, String name) {
    super(null, name, schema, catalog, 0, 0);
  }

  /** A name in the catalog of that reference, with this schema and name. */
  public static ProcedureName inCatalogOf(ProcedureName reference, String schema, String name) {
    return new ProcedureName(reference.getCatalog(), schema, name);
  }

  /** Takes the schema the procedure is called in from resolver. */
  public void resolveSchema(ProcedureSchemaResolver resolver) throws Exception {
    // The given schema, which may be null, is replaced by whatever resolver returns.
    schema = resolver.resolve(schema, table);
  }

  @Override
  public Object clone() {
    return new ProcedureName(catalog, schema, table);
  }
}
