package EvriRen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One operation call: the connection it runs on, its request, and the rows it gives. Values are
 * read from the request and set on the current row, which push (or addRow) adds to the rows.
 */
public class ExecutionContext implements OperationContext {

  private final HubDbConnection connection;
  private final MetadataRequest request;
  private final List<PropertyMap> rows = new ArrayList<>();
  private PropertyMap current = new PropertyMap();
  private ParsedStatement statement;
  private RestQueryBuilder query;
  private JsonResult result;
  private final java.util.Hashtable<String, Object> params = new java.util.Hashtable<>();

  public ExecutionContext(HubDbConnection connection, MetadataRequest request) {
    this.connection = connection;
    this.request = request;
  }

  public HubDbConnection getConnection() {
    return connection;
  }

  public MetadataRequest getRequest() {
    return request;
  }

  @Override
  public PropertyMap getParameters() {
    // The request itself, not a copy, so changes show in both.
    return request;
  }

  /** Tasks of the call run on the caller's thread. */
  public Executor getExecutor() {
    // Tasks run at once on the calling thread, and their exceptions reach the caller.
    return Runnable::run;
  }

  public String getValue(String name) {
    return request.getValue(name);
  }

  public String getValue(String name, int index) {
    return request.getValue(name, index);
  }

  public int getValueCount(String name) {
    return request.getValueCount(name);
  }

  public void setValue(String name, String value) {
    // setValue, put and set all write into the current row, not into the request.
    current.put(name, value);
  }

  public void put(String name, String value) {
    setValue(name, value);
  }

  /** The current row, to be filled before push. */
  public PropertyMap getRow() {
    return current;
  }

  public void push() {
    // The row is added as it is and a new one started, so later writes go to the next row. A push
    // with nothing set adds an empty row.
    rows.add(current);
    current = new PropertyMap();
  }

  public void addRow() {
    push();
  }

  public List<PropertyMap> getRows() {
    // The list itself, so rows pushed later show in it.
    return rows;
  }

  /** The statement the call runs, or null for a call by operation name. */
  public ParsedStatement getStatement() {
    return statement;
  }

  public void setStatement(ParsedStatement statement) {
    this.statement = statement;
  }

  /** The request the statement was turned into. */
  public RestQueryBuilder getQuery() {
    return query;
  }

  public void setQuery(RestQueryBuilder query) {
    this.query = query;
  }

  public void set(String name, String value) {
    setValue(name, value);
  }

  public void commit() {
    push();
  }

  /** The answer being read into the current row. */
  public JsonResult getResult() {
    return result;
  }

  public void setResult(JsonResult result) {
    this.result = result;
  }

  public Object getParam(String name) {
    return params.get(name);
  }

  public void setParam(String name, Object value) {
    // A Hashtable rejects a null name or value with NullPointerException.
    params.put(name, value);
  }

  /** Gives a statement's input values from this call's request. */
  public ValueProvider getValueProvider() {
    return new ValueProvider(request);
  }

  /** A task that runs the named operation with these values and arguments, its rows going to result. */
  public ThrowingTask createCommand(PropertyMap values, String name, PropertyMap arguments, ExecutionResult result) {
    // Nothing runs until the task does; values and arguments are read then.
    return () -> {
      MetadataRequest call = new MetadataRequest();
      call.putAll(values);
      call.putAll(arguments);
      // The operation name is put last, after values and arguments.
      call.put(HubDbConstants.operationNameKey, name);
      // The null statement makes this a call by operation name; the result's rows are replaced,
      // not added to.
      result.setRows(connection.run(null, call));
    };
  }
}
