package EvriRen;

import java.util.Hashtable;

/**
 * Makes the settings of new connections, and finds those registered under a name.
 */
public class ConnectionRegistry {

  private static final ConnectionRegistry instance = new ConnectionRegistry();

  private final Hashtable<String, MergedConnectionSettings> named = new Hashtable<>();

  public static ConnectionRegistry getInstance() {
    return instance;
  }

  /** The settings registered under this name, or null. */
  public MergedConnectionSettings find(String name) {
    // Hashtable throws on a null key, so a null name is answered here.
    return name == null ? null : named.get(name);
  }

  public MergedConnectionSettings create(String kind, String connectionString, Hashtable values, Hashtable given) {
    return new MergedConnectionSettings(connectionString, values);
  }
}
