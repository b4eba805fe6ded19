package EvriRen;

/**
 * The ImportData procedure.
 */
public class ImportDataOperation extends MetadataOperation {

  @Override
  protected void execute() throws CatalogException {
    throw new CatalogException("", "The ImportData procedure is not available yet.");
  }
}
