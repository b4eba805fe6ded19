package EvriRen;

import java.util.Hashtable;

/**
 * The settings of one connection: the merged values with the definitions' defaults. Keys are lower
 * case without spaces or underscores, as the driver stores them.
 */
public class MergedConnectionSettings implements ConnectionSettings {

  private final String connectionString;
  private final Hashtable<String, Object> values;

  public MergedConnectionSettings(String connectionString, Hashtable<String, Object> values) {
    this.connectionString = connectionString;
    // The table is used as is, so set writes into it.
    this.values = values;
  }

  private static String key(String name) {
    // "Auth Scheme", "auth_scheme" and "AuthScheme" all become the key "authscheme".
    return name.replace(" ", "").replace("_", "").toLowerCase();
  }

  /** The merged value as text, or null when there is none. */
  public String get(String name) {
    Object value = values.get(key(name));
    // Values are stored as objects; any non-null one is returned as its toString.
    return value == null ? null : value.toString();
  }

  public String get(String name, String defaultValue) {
    return SettingsUtil.valueOrDefault(get(name), defaultValue);
  }

  public void set(String name, String value) {
    // Names are normalized on write as on read, so set and get agree.
    values.put(key(name), value);
  }

  public String getConnectionString() {
    return connectionString;
  }

  @Override
  public String getServer() {
    return get("url");
  }

  @Override
  public String getAccount() {
    return get("user");
  }

  @Override
  public String getAuthMode(String defaultValue) {
    return get("authscheme", defaultValue);
  }

  /** The bearer token of the auth scheme in use. */
  @Override
  public String getToken() {
    // The private app token is read only when the auth scheme equals the private app scheme,
    // ignoring case; a missing scheme counts as OAuth, so the OAuth access token is read.
    return SettingsUtil.equalsIgnoreCase(getAuthMode(HubDbConstants.oauthAuthScheme), HubDbConstants.privateAppAuthScheme)
        ? get(HubDbConstants.privateAppTokenName) : get("oauthaccesstoken");
  }

  @Override
  public String getAppId() {
    return get("oauthclientid");
  }

  @Override
  public String getPublicToken() {
    return get("oauthclientsecret");
  }

  @Override
  public String getApiVersion(String defaultValue) {
    // Always the given default; no setting is read.
    return defaultValue;
  }

  @Override
  public String getScope() {
    return get("scope");
  }

  @Override
  public String getDomain() {
    // The domain is read from the callback URL setting.
    return get("callbackurl");
  }

  @Override
  public String getDatabase(String defaultValue) {
    return get("database", defaultValue);
  }
}
