package EvriRen;

import java.util.HashMap;
import java.util.Map;

/**
 * What the operators of one query share: the results tables they write, by name (ignoring case).
 */
public class QueryContext {

  private final Map<String, RowList> tables = new HashMap<>();

  public RowList createTable(String name, TableSchema schema) {
    RowList table = new RowList(schema);
    tables.put(name.toLowerCase(), table);
    return table;
  }

  /** The table of that name, or null. */
  public RowList getTable(String name) {
    return tables.get(name.toLowerCase());
  }
}
