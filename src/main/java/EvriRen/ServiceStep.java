package EvriRen;

/**
 * An operation that sends a write to the service: the request the statement was turned into, its
 * operation (the table's name), the session, and the table. The event callbacks of
 * ResponseHandler that a step does not need are answered here, doing nothing.
 */
public abstract class ServiceStep extends Operation {

  protected RestQueryBuilder request;
  protected String operation;
  protected ConnectionSession session;
  protected ExecutionContext context;
  protected TableSchema target;
  protected String objectName;
  protected HubDbConnection connection;

  @Override
  public void execute(HubDbConnection connection, MetadataRequest metadataRequest, ExecutionContext context) throws CatalogException {
    this.connection = connection;
    // connection and session hold the same object, seen through two types.
    this.session = connection;
    this.context = context;
    // The fields must be set in this order: the table comes from the request, and operation and
    // objectName come from the table.
    this.request = context.getQuery();
    this.target = request.getTable();
    this.operation = target.getName();
    this.objectName = target.getState();
    // Runs last, so the subclass step can rely on every field above.
    execute();
  }

  protected abstract void execute() throws CatalogException;

  /**
   * The callbacks below do nothing, so a step overrides only the events it handles.
   */
  public void onStatus(int msgType, String removeEnv) {
  }

  public void onError(int code, String message) {
  }

  public void onWarning(int code, String message) {
  }

  public void onOption(String optionName, boolean[] value) {
  }

  public void onRequest(String uri, String eTag, String method, String username, String hdClientId, boolean recordsQueryValueProvider) {
  }

  public void onData(byte[] data, String operationName, String hdCDAction, String dataFilterSkipResponseCloseParameter, boolean[] originalCloseValue) {
  }

  public void onMessage(String message) {
  }

  public void onProgress(int bytesRead, long localOffset, int responseBodyLength, byte[] data) {
  }
}
