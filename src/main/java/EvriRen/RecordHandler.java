package EvriRen;

/**
 * Takes each record a QueryExecutor reads.
 */
public interface RecordHandler {

  /**
   * Called once per record, in the answer's order; an exception stops the run.
   */
  void handleRecord(ParseEvent event) throws CatalogException;
}
