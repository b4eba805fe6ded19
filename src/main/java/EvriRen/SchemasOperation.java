/*
 * Pushes one row per entry of HubDbConstants.allStatuses, pairing the connection's catalog with
 * that entry as the schema.
 */
package EvriRen;

/**
 * SysSchemas: the three schemas of the catalog.
 */
public class SchemasOperation extends MetadataOperation {

  @Override
  protected void execute() throws CatalogException {
    for (String schema : HubDbConstants.allStatuses) {
      item.setValue("CatalogName", connection.getCatalog());
      item.setValue("SchemaName", schema);
      item.push();
    }
  }
}
