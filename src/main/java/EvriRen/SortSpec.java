package EvriRen;

/**
 * A key of an ORDER BY as the engine sorts rows by it.
 */
public interface SortSpec {

  /** True when the rows come already sorted by this key. */
  boolean isPresorted();

  boolean needsSort();

  void prepare(QueryContext context) throws Exception;

  /** The key's SortValue on a row. */
  Object getValue(Row row) throws Exception;
}
