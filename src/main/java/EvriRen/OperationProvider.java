package EvriRen;

/**
 * Chooses the operation for a parsed statement or an operation name.
 */
public interface OperationProvider {

  /**
   * This declares CatalogException, so a provider can refuse a statement it has no operation for.
   */
  Operation createOperation(HubDbConnection connection, ParsedStatement statement, OperationContext context) throws CatalogException;
}
