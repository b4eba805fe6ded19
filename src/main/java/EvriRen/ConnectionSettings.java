/*
 * Accessors for cloud connection settings. Three of them, for auth mode, API version and database,
 * take a default value argument.
 */
package EvriRen;

/**
 * Connection properties used for a cloud connection.
 */
public interface ConnectionSettings
{
  String getServer();

  String getAccount();

  String getAuthMode(String defaultValue);

  String getToken();

  String getAppId();

  String getPublicToken();

  String getApiVersion(String defaultValue);

  String getScope();

  String getDomain();

  String getDatabase(String defaultValue);
}
