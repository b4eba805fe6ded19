package EvriRen;

/**
 * An operation that reads its inputs from, and writes its rows to, the item of its call.
 */
public abstract class MetadataOperation extends Operation {

  protected HubDbConnection connection;
  protected ExecutionContext item;
  protected ExecutionContext context;

  @Override
  public void execute(HubDbConnection connection, MetadataRequest request, ExecutionContext context) throws CatalogException {
    this.connection = connection;
    // item and context are the same object, so rows written through item go to the call's context.
    // The request argument is not kept.
    this.item = context;
    this.context = context;
    execute();
  }

  protected abstract void execute() throws CatalogException;
}
