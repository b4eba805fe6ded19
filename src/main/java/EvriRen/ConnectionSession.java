package EvriRen;

import java.sql.Driver;
import java.util.Properties;

/**
 * The session behind one JDBC connection: its settings, the driver that opened it and its URL.
 */
public class ConnectionSession {

  protected final MergedConnectionSettings settings;
  protected Driver driver;
  protected Properties properties;
  protected String url;

  public ConnectionSession(MergedConnectionSettings settings) {
    this.settings = settings;
  }

  /**
   * Only stores its arguments. url stays null until setUrl is called.
   */
  public void init(Driver driver, Properties properties) throws Exception {
    this.driver = driver;
    this.properties = properties;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  public MergedConnectionSettings getSettings() {
    return settings;
  }
}
