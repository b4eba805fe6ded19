package EvriRen;

/**
 * The GetOAuthAccessToken and RefreshOAuthAccessToken procedures.
 */
public class OAuthAccessTokenOperation extends MetadataOperation {

  private final boolean refresh;

  public OAuthAccessTokenOperation(boolean refresh) {
    this.refresh = refresh;
  }

  @Override
  protected void execute() throws CatalogException {
    throw new CatalogException("", "The OAuth procedures are not available yet.");
  }
}
