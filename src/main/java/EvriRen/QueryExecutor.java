package EvriRen;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GETs a JSON answer and hands each element under the record path to the handler, following
 * "paging.next.after" to the next pages. The path starts at "/json", the answer's root.
 */
public class QueryExecutor {

  protected final ExecutionContext context;
  private String url;
  /**
   * By default the root itself is the one record.
   */
  private String recordPath = "/json";
  private RecordHandler handler;

  public QueryExecutor(ExecutionContext item, ExecutionContext context) {
    this.context = context;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setHandler(RecordHandler handler) {
    this.handler = handler;
  }

  public void setRecordPath(String recordPath) {
    this.recordPath = recordPath;
  }

  public void run() throws CatalogException {
    // Loops until an answer has no "paging.next.after".
    String next = url;
    while (next != null) {
      JSONObject root = new JSONObject(context.getConnection().send("GET", next, null, null));
      for (JsonElement element : select(root, recordPath)) {
        handler.handleRecord(new ParseEvent(element));
      }
      // Each page URL is built from the first URL plus the newest cursor, so "after" parameters do
      // not pile up across pages.
      next = nextPage(url, root);
    }
  }

  /** The URL of the page after this answer ("paging.next.after"), or null when it is the last. */
  static String nextPage(String url, JSONObject root) {
    String after = JsonElement.textOf(root.optQuery("/paging/next/after"));
    // A missing or empty cursor ends paging.
    if (SettingsUtil.isNullOrEmpty(after)) {
      return null;
    }
    UrlBuilder page = new UrlBuilder(url);
    page.addParameter("after", after);
    return page.toString();
  }

  /** The elements at a path such as "/json/results": each item of an array, or the one object. */
  public static java.util.List<JsonElement> select(JSONObject root, String path) {
    java.util.List<JsonElement> list = new java.util.ArrayList<>();
    // "/json", "/json/" and "/json/results" leave "", "" and "results": the path below the root.
    String rest = path.replaceFirst("^/json/?", "");
    // Slashes become dots for find, so "/json/a/b" looks up "a.b".
    Object node = rest.isEmpty() ? root : new JsonElement(root, path).find(rest.replace('/', '.'));
    if (node instanceof JSONArray) {
      JSONArray array = (JSONArray) node;
      for (int i = 0; i < array.length(); i++) {
        // Each element's path carries its index, e.g. "/json/results[0]".
        list.add(new JsonElement(array.get(i), path + "[" + i + "]"));
      }
    } else if (node != null) {
      list.add(new JsonElement(node, path));
    }
    return list;
  }

  public void close() {
  }
}
