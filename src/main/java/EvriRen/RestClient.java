package EvriRen;

/**
 * Sends a write's body to its URL with the method of the statement (POST for INSERT, PATCH for
 * UPDATE, DELETE for DELETE) and hands the answer to the response handler; fetch GETs the URL.
 */
public class RestClient {

  private final ExecutionContext context;
  private final HubDbConnection connection;
  private String url;
  private String body;
  private ResponseHandler handler;
  private String rootPath = "/json";
  private String messagePath = "/json/message";

  public RestClient(ExecutionContext context, HubDbConnection connection) {
    this.context = context;
    this.connection = connection;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setResponseHandler(ResponseHandler handler) {
    this.handler = handler;
  }

  public void setRootPath(String rootPath) {
    this.rootPath = rootPath;
  }

  public void setMessagePath(String messagePath) {
    this.messagePath = messagePath;
  }

  private String method() {
    // Without a statement the write is taken as an UPDATE, so PATCH is used.
    StatementType type = context.getStatement() == null ? StatementType.UPDATE : context.getStatement().getType();
    // Every type other than INSERT and DELETE maps to PATCH.
    return type == StatementType.INSERT ? "POST" : type == StatementType.DELETE ? "DELETE" : "PATCH";
  }

  public void send() throws CatalogException {
    String method = method();
    // DELETE sends neither body nor content type; the other methods send the body as JSON.
    String text = connection.send(method, url, method.equals("DELETE") ? null : body, method.equals("DELETE") ? null : "application/json");
    // Without a handler the answer is dropped.
    if (handler != null) {
      handler.onResponse(new ServiceResponse(text));
    }
  }

  public String fetch() throws CatalogException {
    // fetch uses neither the statement nor the body.
    return connection.send("GET", url, null, null);
  }

  public void close() {
  }
}
