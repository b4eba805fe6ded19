package EvriRen;

import java.util.List;

/**
 * An operation that reads the rows of a query: the request (config) the statement was turned
 * into, the table's columns, and the context (output) the rows go to.
 */
public abstract class QuerySource extends Operation {

  protected PropertyMap settings;
  protected HubDbConnection source;
  protected List<ColumnInfo> columns;
  protected ExecutionContext output;
  protected String queryName;
  protected RestQueryBuilder config;

  @Override
  public void execute(HubDbConnection connection, MetadataRequest request, ExecutionContext context) throws CatalogException {
    // Fields are set on every execute, so runQuery sees this call's request, connection and
    // context.
    settings = request;
    source = connection;
    output = context;
    config = context.getQuery();
    // Columns and query name come from the table the context's query builder targets.
    columns = config.getTable().getColumns();
    queryName = config.getTable().getName();
    runQuery();
  }

  protected abstract void runQuery() throws CatalogException;
}
