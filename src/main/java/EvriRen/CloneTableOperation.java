package EvriRen;

/**
 * The CloneTable procedure.
 */
public class CloneTableOperation extends MetadataOperation {

  @Override
  protected void execute() throws CatalogException {
    throw new CatalogException("", "The CloneTable procedure is not available yet.");
  }
}
