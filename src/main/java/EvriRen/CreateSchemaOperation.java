package EvriRen;

/**
 * The CreateSchema procedure.
 */
public class CreateSchemaOperation extends MetadataOperation {

  @Override
  protected void execute() throws CatalogException {
    throw new CatalogException("", "The CreateSchema procedure is not available yet.");
  }
}
