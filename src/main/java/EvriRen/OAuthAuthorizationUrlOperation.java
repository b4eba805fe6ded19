package EvriRen;

/**
 * The OAuthAuthorizationUrl procedure.
 */
public class OAuthAuthorizationUrlOperation extends MetadataOperation {

  @Override
  protected void execute() throws CatalogException {
    throw new CatalogException("", "The OAuthAuthorizationUrl procedure is not available yet.");
  }
}
