package EvriRen;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Driver;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import org.json.JSONObject;

/**
 * The provider's connection: what the operations ask of the session they run in, the requests it
 * sends to the HubDB API, and the operations it runs by their catalog scripts.
 */
public class HubDbConnection extends ConnectionSession {

  /** The API's address as the code names it; the setting of this name points it elsewhere. */
  public static final String apiBase = "https://api.hubapi.com/";
  /**
   * resolveUrl rewrites only addresses that start with apiBase exactly.
   */
  public static final String apiBaseSetting = "hubdb.apiBaseUrl";

  /**
   * There is one client per connection. The 30 s limit covers connecting; each request's limit
   * comes from the Timeout property.
   */
  private final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();
  private FileLogBase log;
  private String queryText;
  /** The schema cache: the table listings getTables read, by schema; a request that may change tables clears it. */
  private final java.util.Map<String, List<PropertyMap>> tableListings = new java.util.HashMap<>();

  public HubDbConnection(MergedConnectionSettings settings) {
    super(settings);
  }

  @Override
  public void init(Driver driver, Properties properties) throws Exception {
    super.init(driver, properties);
    // This runs after super.init so that getProperty sees the settings. It is null when Logfile is
    // empty, which is why log checks for null.
    log = FileLogBase.create(getProperty("Logfile"), getProperty("Verbosity"), getProperty("MaxLogFileSize"), getProperty("MaxLogFileCount"));
    log(1, "Connection opened.");
  }

  public void close() {
    if (log != null) {
      // The line is written before closeLog, because a closed log drops every later line.
      log(1, "Connection closed.");
      log.closeLog();
      // Clearing the field makes a second close do nothing.
      log = null;
    }
  }

  public void log(int level, String message) {
    if (log != null) {
      log.log(level, message);
    }
  }

  /** A connection property's value, or null. */
  public String getProperty(String name) {
    String value = settings.get(name);
    // An advanced setting, such as ResetSchemaCacheOnDDL, is given in Other as "Name=Value;...".
    if (value == null && !SettingsUtil.isNullOrEmpty(settings.get("Other"))) {
      try {
        // Other is parsed again on each lookup, and when a name appears twice the last one wins.
        for (java.util.Map.Entry<String, String> e : ConnectionStringParser.parse(settings.get("Other")).entrySet()) {
          if (SettingsUtil.equalsIgnoreCase(e.getKey(), name)) {
            value = e.getValue();
          }
        }
      } catch (CatalogException e) {
        // A malformed Other is only logged, and the lookup gives null.
        log(1, "The Other property could not be read: " + e.getMessage());
      }
    }
    return value;
  }

  public boolean getBooleanProperty(String name, boolean defaultValue) {
    return SettingsUtil.toBoolean(getProperty(name), defaultValue);
  }

  public String getCatalog() {
    return HubDbConstants.hubDbName;
  }

  /** The text of the statement being run. */
  public String getQueryText() {
    return queryText;
  }

  public void setQueryText(String queryText) {
    this.queryText = queryText;
  }

  /** Nothing here is filtered by constraint type; the types asked for are logged. */
  public void setConstraintTypes(String constraintTypes, String operationName) {
    if (constraintTypes != null) {
      log(3, "Constraint types " + constraintTypes + " for " + operationName);
    }
  }

  /** The tables of a schema as the SysTables operation lists them. */
  public TableInfoList getTables(String catalog, String schema, String tableName, boolean refresh) throws CatalogException {
    TableInfoList list = new TableInfoList();
    for (PropertyMap row : tableListing(schema, refresh)) {
      // A null tableName lists every table. Names are compared ignoring case.
      if (tableName == null || SettingsUtil.equalsIgnoreCase(tableName, row.get("TableName"))) {
        list.add(new TableInfo(row));
      }
    }
    return list;
  }

  /** The sys_tables rows of a schema, kept until the schema cache is reset. */
  public List<PropertyMap> tableListing(String schema, boolean refresh) throws CatalogException {
    // refresh skips the cache but still stores the new listing. The key is the lower-cased schema,
    // so "Sales" and "sales" share one entry. A null schema is keyed as "null".
    List<PropertyMap> rows = refresh ? null : tableListings.get(String.valueOf(schema).toLowerCase());
    if (rows == null) {
      PropertyMap inputs = new PropertyMap();
      inputs.put("SchemaName", schema);
      rows = callScript("sys_tables.rsd", inputs);
      tableListings.put(String.valueOf(schema).toLowerCase(), rows);
    }
    return rows;
  }

  /**
   * Runs the operation a catalog script names through its operationName, with these inputs, and
   * gives its rows.
   */
  public List<PropertyMap> callScript(String scriptName, PropertyMap inputs) throws CatalogException {
    RsdDocument script = RsdFiles.newBuilder(getCatalog(), "", scriptName, this).build();
    MetadataRequest request = new MetadataRequest();
    request.putAll(inputs);
    // Set after putAll, so the script's operation name wins over any input of the same key.
    request.put(HubDbConstants.operationNameKey, script.getOperationName());
    // With no statement, run logs the operation name instead.
    return run(null, request);
  }

  /** Runs the operation OperationFactory chooses for the statement and the request. */
  public List<PropertyMap> run(ParsedStatement statement, MetadataRequest request) throws CatalogException {
    ExecutionContext context = new ExecutionContext(this, request);
    context.setStatement(statement);
    return run(context);
  }

  /** Runs the operation OperationFactory chooses for the context's statement and request. */
  public List<PropertyMap> run(ExecutionContext context) throws CatalogException {
    ParsedStatement statement = context.getStatement();
    Operation operation = new OperationFactory().createOperation(this, statement, context);
    log(2, "Running " + operation.getClass().getSimpleName() + (statement == null ? " for " + context.getRequest().get(HubDbConstants.operationNameKey) : ""));
    operation.execute(this, context.getRequest(), context);
    // Rows are collected in the context while the operation runs.
    return context.getRows();
  }

  /** Parses a statement of this connection. */
  public SqlStatement parse(ParseRequest request) throws Exception {
    // A new runner is made for each call, so no state carries over between statements.
    return new SelectStatementRunner(this, this).parse(request);
  }

  /** Runs a parsed statement with its parameter values. */
  public ResultTable execute(SqlStatement query, List<Object> parameters, PropertyMap options) throws Exception {
    return new SelectStatementRunner(this, this).execute(query, parameters, options);
  }

  /** Drops the table listings kept by schema, so that the next lookups read them anew. */
  public void resetSchemaCache() {
    tableListings.clear();
  }

  public void log(int level, LogCategory category, String message) {
    log(level, category + ": " + message);
  }

  /** The evaluator of a SQL function statements of this connection can call, or null. */
  public FunctionEvaluator getFunction(String name) {
    // Only DATEDIFF is known, and each call gets a new evaluator.
    return "DATEDIFF".equalsIgnoreCase(name) ? new DateDiffFunction() : null;
  }

  /** The address with the API base replaced by the one the setting gives. */
  public static String resolveUrl(String url) {
    String base = SettingsUtil.getSetting(apiBaseSetting, apiBase);
    // The setting replaces apiBase including its trailing slash, so a configured base must end
    // with "/". With base B, apiBase + "cms/x" becomes B + "cms/x".
    return url.startsWith(apiBase) ? base + url.substring(apiBase.length()) : url;
  }

  /** The bearer token of the auth scheme; PrivateApp needs one. */
  String bearerToken() throws CatalogException {
    String token = settings.getToken();
    // An empty token is accepted for other schemes, which sends "Bearer " with nothing after it.
    if (SettingsUtil.isNullOrEmpty(token)
        && SettingsUtil.equalsIgnoreCase(settings.getAuthMode(HubDbConstants.oauthAuthScheme), HubDbConstants.privateAppAuthScheme)) {
      throw new CatalogException("", HubDbConstants.privateAppTokenMissingMessage);
    }
    return SettingsUtil.valueOrDefault(token, "");
  }

  /**
   * Sends a request with the connection's bearer token and gives the answer's text. An answer
   * outside 2xx is a CatalogException whose code is the HTTP status.
   */
  public String send(String method, String url, String body, String contentType) throws CatalogException {
    // Only spaces are encoded. Other reserved characters must already be encoded, or URI.create
    // throws IllegalArgumentException.
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(resolveUrl(url).replace(" ", "%20")))
        .timeout(Duration.ofSeconds(SettingsUtil.toInt(getProperty("Timeout"), 60)))
        .header("Authorization", "Bearer " + bearerToken());
    return send(request, method, body, contentType);
  }

  String send(HttpRequest.Builder request, String method, String body, String contentType) throws CatalogException {
    if (contentType != null) {
      request.header("Content-Type", contentType);
    }
    if (!"GET".equals(method)) {
      // Any request other than GET may change tables, so the listings are dropped before sending,
      // even if the request then fails.
      resetSchemaCache();
    }
    // A null body sends none.
    request.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
    HttpRequest built = request.build();
    log(2, method + " " + built.uri());
    if (body != null) {
      // The body is logged only at level 3 and above.
      log(3, "Request body: " + body);
    }
    try {
      HttpResponse<String> response = http.send(built, HttpResponse.BodyHandlers.ofString());
      log(3, "Response " + response.statusCode() + ": " + response.body());
      // This applies any 2xx code, for example 204. A 404 becomes a CatalogException with code
      // "404".
      if (response.statusCode() / 100 != 2) {
        String message = response.body();
        try {
          // The JSON "message" field is used when present; otherwise, or for a non-JSON answer,
          // the raw text is kept.
          message = new JSONObject(response.body()).optString("message", message);
        } catch (org.json.JSONException e) {
          // the answer's text is the message
        }
        log(1, "Error " + response.statusCode() + ": " + message);
        throw new CatalogException(String.valueOf(response.statusCode()), "HTTP " + response.statusCode() + ": " + message);
      }
      return response.body();
    } catch (java.io.IOException e) {
      log(1, "Error: " + e);
      // Transport failures carry an empty code, which tells them apart from HTTP status codes.
      throw new CatalogException("", "The request to " + built.uri() + " failed: " + SettingsUtil.messageOf(e), e);
    } catch (InterruptedException e) {
      // The interrupt flag is restored so that code further up still sees it.
      Thread.currentThread().interrupt();
      throw new QueryCancelledException("The request was interrupted.");
    }
  }
}
