package EvriRen;

/**
 * Takes each record of an answer, with its aggregate values, and writes it as a row.
 */
public interface AggregateSource {

  void processResults(QueryResponse response) throws CatalogException;
}
