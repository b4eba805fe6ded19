package EvriRen;

import java.net.URI;
import java.net.http.HttpRequest;
import org.json.JSONObject;

/**
 * The GetOAuthAccessToken and RefreshOAuthAccessToken procedures: the token endpoint's answer to
 * the app's client id and secret with the Verifier code (or the OAuthVerifier property) and the
 * CallbackUrl (else CallbackURL), or with the OAuthRefreshToken input (else the property). The
 * request goes without the connection's bearer token.
 */
public class OAuthAccessTokenOperation extends MetadataOperation {

  private final boolean refresh;

  public OAuthAccessTokenOperation(boolean refresh) {
    this.refresh = refresh;
  }

  @Override
  protected void execute() throws CatalogException {
    // Each value goes through OAuthAuthorizationUrlOperation.encode, so a space is sent as %20.
    StringBuilder form = new StringBuilder("grant_type=").append(refresh ? "refresh_token" : "authorization_code");
    form.append("&client_id=").append(OAuthAuthorizationUrlOperation.encode(connection.getProperty("OAuthClientId")));
    form.append("&client_secret=").append(OAuthAuthorizationUrlOperation.encode(connection.getProperty("OAuthClientSecret")));
    if (refresh) {
      form.append("&refresh_token=").append(OAuthAuthorizationUrlOperation.encode(
          SettingsUtil.valueOrDefault(item.getValue("OAuthRefreshToken"), connection.getProperty("OAuthRefreshToken"))));
    } else {
      form.append("&redirect_uri=").append(OAuthAuthorizationUrlOperation.encode(
          SettingsUtil.valueOrDefault(item.getValue("CallbackUrl"), connection.getProperty("CallbackURL"))));
      form.append("&code=").append(OAuthAuthorizationUrlOperation.encode(
          SettingsUtil.valueOrDefault(item.getValue("Verifier"), connection.getProperty("OAuthVerifier"))));
    }
    // The token address is built from the API base. Unlike the authorization URL, it is not fixed
    // here.
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(HubDbConnection.resolveUrl(HubDbConnection.apiBase + "oauth/v1/token")));
    JSONObject answer = new JSONObject(connection.send(request, "POST", form.toString(), "application/x-www-form-urlencoded"));
    // optString gives an empty string, not null, when the answer lacks the field.
    item.setValue("OAuthAccessToken", answer.optString("access_token"));
    item.setValue("OAuthRefreshToken", answer.optString("refresh_token"));
    // expires_in may come as a number. toString keeps it as text, and when it is absent the value
    // is null rather than empty.
    item.setValue("ExpiresIn", answer.opt("expires_in") == null ? null : answer.get("expires_in").toString());
    // This pushes the single result row of this call.
    item.push();
  }
}
