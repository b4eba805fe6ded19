package EvriRen;

/**
 * The ExportTable procedure.
 */
public class ExportTableOperation extends MetadataOperation {

  @Override
  protected void execute() throws CatalogException {
    throw new CatalogException("", "The ExportTable procedure is not available yet.");
  }
}
