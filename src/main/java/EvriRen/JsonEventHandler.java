package EvriRen;

/**
 * Takes each element a JsonStreamReader reads.
 */
public interface JsonEventHandler {

  /**
   * Called for each element the reader reads; it may throw CatalogException.
   */
  void populateRow(JsonEvent event) throws CatalogException;
}
