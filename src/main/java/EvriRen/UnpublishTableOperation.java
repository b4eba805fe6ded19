package EvriRen;

/**
 * The UnpublishTable procedure.
 */
public class UnpublishTableOperation extends MetadataOperation {

  @Override
  protected void execute() throws CatalogException {
    throw new CatalogException("", "The UnpublishTable procedure is not available yet.");
  }
}
