package EvriRen;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A URL with query parameters added one by one; values are escaped unless escaping is off.
 */
public class UrlBuilder {

  private final StringBuilder url;
  private boolean escaping = true;

  public UrlBuilder(String url) {
    this.url = new StringBuilder(url);
  }

  public void setEscaping(boolean escaping) {
    this.escaping = escaping;
  }

  public void addParameter(String name, String value) {
    url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=')
        .append(escaping ? URLEncoder.encode(value, StandardCharsets.UTF_8) : value);
  }

  @Override
  public String toString() {
    return url.toString();
  }
}
