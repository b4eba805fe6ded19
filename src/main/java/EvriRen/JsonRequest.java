package EvriRen;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * GETs a query's JSON answer and hands each record, found at the first of its paths that the
 * answer has, to its source; pages are followed through "paging.next.after" until the rows or the
 * pushed limit run out.
 */
public class JsonRequest {

  private final ExecutionContext output;
  private final String queryName;
  private String baseUrl;
  private AggregateSource source;
  private List<String> paths = new ArrayList<>();
  private Hashtable<String, String> headers = new Hashtable<>();
  private final Map<String, String> aggregates = new LinkedHashMap<>();

  public JsonRequest(ExecutionContext output, String queryName) {
    this.output = output;
    this.queryName = queryName;
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public void setSource(AggregateSource source) {
    this.source = source;
  }

  public void setPaths(List<String> paths) {
    this.paths = paths;
  }

  public void setHeaders(Hashtable<String, String> headers) {
    this.headers = headers;
  }

  /** An aggregate value read at the path, as JSON text, under the name. */
  public void addAggregate(String name, String path) {
    aggregates.put(name, path);
  }

  public void execute() throws CatalogException {
    // -1 means no pushed limit, including when there is no query.
    int limit = output.getQuery() == null ? -1 : output.getQuery().getPushedLimit();
    String next = baseUrl;
    while (next != null) {
      JSONObject root = new JSONObject(output.getConnection().send("GET", next, null, null));
      // The last path is the fallback when the answer has none of them; paths must not be empty,
      // or get throws.
      String path = paths.get(paths.size() - 1);
      for (String p : paths) {
        // A path counts when it selects records or names a top-level member, even an empty one, so
        // an empty result still stops the search there.
        if (!QueryExecutor.select(root, p).isEmpty() || root.has(p.replaceFirst("^/json/?", ""))) {
          path = p;
          break;
        }
      }
      for (JsonElement record : QueryExecutor.select(root, path)) {
        // Aggregate paths are made relative to the record path chosen for this page.
        JsonResult result = new JsonResult(record, relativeTo(path));
        output.setResult(result);
        source.processResults(new QueryResponse(result));
      }
      // Paging stops once the rows read reach the pushed limit or nextPage gives null; the limit
      // is checked once per page, so the last page may pass it.
      next = limit < 0 || output.getRows().size() < limit ? QueryExecutor.nextPage(baseUrl, root) : null;
    }
    output.getConnection().log(3, queryName + ": " + output.getRows().size() + " rows read.");
  }

  /** The aggregate paths as dotted paths within a record found at the record path. */
  private Map<String, String> relativeTo(String recordPath) {
    Map<String, String> relative = new LinkedHashMap<>();
    for (Map.Entry<String, String> e : aggregates.entrySet()) {
      String p = e.getValue();
      String prefix = "/json/";
      for (String candidate : paths) {
        // The longest record path that prefixes the aggregate path wins: with "/json/results" and
        // aggregate "/json/results/values/price" the dotted path is "values.price".
        if (p.startsWith(candidate + "/") && candidate.length() + 1 > prefix.length()) {
          prefix = candidate + "/";
        }
      }
      // A path under no record path keeps its text past "/json/"; one outside "/json/" is used
      // whole, with slashes turned into dots.
      relative.put(e.getKey(), p.substring(p.startsWith(prefix) ? prefix.length() : 0).replace('/', '.'));
    }
    return relative;
  }

  public void close() {
  }
}
