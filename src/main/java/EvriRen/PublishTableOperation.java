package EvriRen;

/**
 * The PublishTable procedure.
 */
public class PublishTableOperation extends MetadataOperation {

  @Override
  protected void execute() throws CatalogException {
    throw new CatalogException("", "The PublishTable procedure is not available yet.");
  }
}
