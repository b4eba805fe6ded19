package EvriRen;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The GetOAuthAuthorizationURL procedure: HubSpot's authorization address for the app of
 * OAuthClientId, returning to CallbackUrl (else the CallbackURL property), with the required
 * scopes (by default those HubDbConstants gives), the optional scopes and the state. It sends no
 * request.
 */
public class OAuthAuthorizationUrlOperation extends MetadataOperation {

  @Override
  protected void execute() throws CatalogException {
    StringBuilder url = new StringBuilder("https://app.hubspot.com/oauth/authorize");
    url.append("?client_id=").append(encode(connection.getProperty("OAuthClientId")));
    url.append("&redirect_uri=").append(encode(SettingsUtil.valueOrDefault(item.getValue("CallbackUrl"), connection.getProperty("CallbackURL"))));
    // Without RequiredScopes, only HubDbConstants.ownersReadScope is requested.
    url.append("&scope=").append(encode(SettingsUtil.valueOrDefault(item.getValue("RequiredScopes"), HubDbConstants.ownersReadScope)));
    // An empty or missing value leaves the parameter out of the URL entirely.
    if (!SettingsUtil.isNullOrEmpty(item.getValue("OptionalScopes"))) {
      url.append("&optional_scope=").append(encode(item.getValue("OptionalScopes")));
    }
    if (!SettingsUtil.isNullOrEmpty(item.getValue("State"))) {
      url.append("&state=").append(encode(item.getValue("State")));
    }
    item.setValue("URL", url.toString());
    item.push();
  }

  static String encode(String value) {
    // URLEncoder writes a space as +. The replace turns it into %20, so "a b" gives "a%20b". A
    // literal + was already encoded as %2B, so the replace does not touch it.
    return URLEncoder.encode(SettingsUtil.valueOrDefault(value, ""), StandardCharsets.UTF_8).replace("+", "%20");
  }
}
