package EvriRen;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A URL with query parameters added one by one; values are escaped.
 */
public class UrlBuilder {

  private final StringBuilder url;

  public UrlBuilder(String url) {
    this.url = new StringBuilder(url);
  }

  public void addParameter(String name, String value) {
    // The first parameter adds "?", later ones "&"; "u" with a="x y" gives "u?a=x+y". Names are
    // not escaped.
    url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=')
        .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
  }

  @Override
  public String toString() {
    return url.toString();
  }
}
