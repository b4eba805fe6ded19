package EvriRen;

/**
 * An operation that answers restrictions with result rows; initialize takes them from the call.
 */
public abstract class MetadataQuery extends Operation {

  protected HubDbConnection connection;
  protected MetadataRequest request;
  protected PropertyMap restrictions;
  protected ExecutionContext results;
  protected String table;

  protected void initialize(ExecutionContext context) {
    connection = context.getConnection();
    request = context.getRequest();
    // restrictions is the request itself, so table is the request's TableName value, or null when
    // it is not given.
    restrictions = request;
    results = context;
    table = restrictions.get("TableName");
  }

  protected abstract void doQuery() throws CatalogException;
}
