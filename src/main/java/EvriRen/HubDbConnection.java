package EvriRen;

/**
 * The provider's connection: what the operations ask of the session they run in.
 */
public class HubDbConnection extends ConnectionSession {

  public HubDbConnection(ConnectionSettings2 settings) {
    super(settings);
  }

  /** A connection property's value, or null. */
  public String getProperty(String name) {
    return settings.get(name);
  }
}
