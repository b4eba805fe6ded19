package EvriRen;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the operators of one query share: the results tables they write, by name (ignoring case);
 * the connection and the columns of the rows the query works on; the state kept for the request
 * by name.
 */
public class QueryContext {

  /**
   * Names are lower-cased on both put and get, so table names match ignoring case.
   */
  private final Map<String, RowList> tables = new HashMap<>();
  /**
   * State names are used as given, so unlike tables they match case-sensitively.
   */
  private final Map<String, Object> state = new HashMap<>();
  private final ValueConverter converter = new ValueConverter();
  private final HubDbConnection connection;
  private final List<ColumnInfo> columns;

  public QueryContext() {
    // No connection and no columns: getFunction gives null and findColumn finds nothing.
    this(null, List.of());
  }

  public QueryContext(HubDbConnection connection, List<ColumnInfo> columns) {
    this.connection = connection;
    this.columns = columns;
  }

  public RowList createTable(String name, TableSchema schema) {
    RowList table = new RowList(schema);
    // A second table of the same name, in any case, replaces the first.
    tables.put(name.toLowerCase(), table);
    return table;
  }

  /** The table of that name, or null. */
  public RowList getTable(String name) {
    return tables.get(name.toLowerCase());
  }

  public HubDbConnection getConnection() {
    return connection;
  }

  /** The column of the rows named as the item names it (ignoring case), or null. */
  public ColumnInfo findColumn(SelectItem item) {
    for (ColumnInfo column : columns) {
      if (SettingsUtil.equalsIgnoreCase(column.getName(), item.getColumnName())) {
        return column;
      }
    }
    return null;
  }

  /** The evaluator the connection knows for the call's function, or null. */
  public FunctionEvaluator getFunction(FunctionCall call) {
    // Without a connection no function is known.
    return connection == null ? null : connection.getFunction(call.getFunctionName());
  }

  /** Text literals given where a function takes a timestamp are read as timestamps. */
  public boolean isStringConversionEnabled() {
    return true;
  }

  public ValueConverter getConverter() {
    return converter;
  }

  /** A value of the request's state, or null. */
  public Object get(String name) {
    return state.get(name);
  }

  public void put(String name, Object value) {
    state.put(name, value);
  }

  /** Orders values as the query compares them, NULL first. */
  public Comparator<Object> getComparer() {
    // NULL sorts before every value; two NULLs compare equal.
    return (a, b) -> {
      try {
        return a == null ? (b == null ? 0 : -1) : b == null ? 1 : SelectStatementRunner.compare(a, b);
      } catch (CatalogException e) {
        // A Comparator cannot throw checked exceptions, so the CatalogException is rethrown
        // unchecked with its cause.
        throw new IllegalArgumentException(e.getMessage(), e);
      }
    };
  }
}
