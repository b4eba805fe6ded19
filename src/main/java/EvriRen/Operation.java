package EvriRen;

/**
 * One thing the provider does for a call: a metadata listing, a query, a write or a procedure.
 */
public abstract class Operation {

  /**
   * Failures reach the caller as CatalogException.
   */
  public abstract void execute(HubDbConnection connection, MetadataRequest request, ExecutionContext context) throws CatalogException;
}
