package EvriRen;

import java.util.Hashtable;

/**
 * Reads connection strings, and the provider's lookups of tables, columns and values that the
 * operations share.
 */
public class ConnectionStringParser {

  /** The mode a connection string gives a connection (see ConnectionInfoHolder). */
  public enum Mode {
  }

  /**
   * Splits "Key=Value;Key2='a;b'" into its pairs. A value may be quoted with ' or " to hold ';'.
   */
  public static Hashtable<String, String> parse(String connectionString) throws CatalogException {
    Hashtable<String, String> result = new Hashtable<>();
    // A null string reads as empty and gives an empty table.
    String s = connectionString == null ? "" : connectionString;
    int i = 0;
    while (i < s.length()) {
      int eq = s.indexOf('=', i);
      int semi = s.indexOf(';', i);
      // A part with no '=' before the next ';' is allowed only when blank, as in ";;" or a
      // trailing "; ". Text such as "abc;" throws.
      if (eq < 0 || (semi >= 0 && semi < eq)) {
        if (!s.substring(i, semi < 0 ? s.length() : semi).trim().isEmpty()) {
          throw new CatalogException("", "Invalid connection string near: " + s.substring(i));
        }
        i = semi < 0 ? s.length() : semi + 1;
        continue;
      }
      // The key is trimmed. A repeated key overwrites the earlier value. "=x" gives the key "".
      String key = s.substring(i, eq).trim();
      int j = eq + 1;
      // Only spaces are skipped before the value, not tabs.
      while (j < s.length() && s.charAt(j) == ' ') {
        j++;
      }
      StringBuilder value = new StringBuilder();
      if (j < s.length() && (s.charAt(j) == '\'' || s.charAt(j) == '"')) {
        char quote = s.charAt(j++);
        while (j < s.length()) {
          char c = s.charAt(j++);
          if (c == quote) {
            // A doubled quote inside a quoted value stands for one quote: 'it''s' gives it's.
            if (j < s.length() && s.charAt(j) == quote) {
              value.append(quote);
              j++;
              continue;
            }
            // A quote that is never closed takes the rest of the string.
            break;
          }
          value.append(c);
        }
        // Text after the closing quote up to the next ';' is dropped: "A='x'y;B=1" gives A=x and
        // B=1.
        int end = s.indexOf(';', j);
        j = end < 0 ? s.length() : end;
      } else {
        int end = s.indexOf(';', j);
        // An unquoted value is kept untrimmed: "A=1 ;B=2" gives A="1 ". An empty value such as
        // "A=;" gives "".
        value.append(s, j, end < 0 ? s.length() : end);
        j = end < 0 ? s.length() : end;
      }
      result.put(key, value.toString());
      // j stands on a ';' or at the end, so this steps past the separator.
      i = j + 1;
    }
    return result;
  }
  /**
   * The table of that name in the schema (in any schema when none is given), as the table listing
   * gives it. Names match ignoring case.
   */
  public static TableInfo findTable(HubDbConnection connection, String catalog, String schema, String tableName, boolean required, boolean refresh) throws CatalogException {
    // With no schema, each status of allStatuses is searched in order. The first match wins, so a
    // name found in two statuses gives the earlier one.
    String[] schemas = SettingsUtil.isNullOrEmpty(schema) ? HubDbConstants.allStatuses : new String[] { schema };
    for (String s : schemas) {
      for (TableInfo table : connection.getTables(catalog, s, null, refresh)) {
        if (SettingsUtil.equalsIgnoreCase(table.getName(), tableName)) {
          return table;
        }
      }
    }
    if (!required) {
      return null;
    }
    throw new CatalogException("", "A table could not be found that matches the name [" + tableName + "]"
        + (SettingsUtil.isNullOrEmpty(schema) ? "." : " in the schema [" + schema + "]."));
  }

  public static TableInfo getTableInfo(HubDbConnection connection, String catalog, String schema, String tableName, boolean required, boolean refresh) throws CatalogException {
    return findTable(connection, catalog, schema, tableName, required, refresh);
  }

  public static String typeName(StatementType type) {
    return type.name();
  }
  /** The SQL type code of a column row's DataTypeName. */
  public static int sqlType(String typeName) {
    // Any other name, "varchar" included, reads as VARCHAR.
    switch (SettingsUtil.normalize(typeName)) {
      case "double":
        return java.sql.Types.DOUBLE;
      case "boolean":
      case "bool":
        return java.sql.Types.BOOLEAN;
      case "date":
        return java.sql.Types.DATE;
      case "datetime":
      case "timestamp":
        return java.sql.Types.TIMESTAMP;
      case "bigint":
      case "long":
        return java.sql.Types.BIGINT;
      case "int":
      case "integer":
        return java.sql.Types.INTEGER;
      default:
        return java.sql.Types.VARCHAR;
    }
  }

  /** The table with its columns as the column listing gives them. */
  public static TableSchema resolveTarget(HubDbConnection connection, String catalog, String tableName, String schemaName) throws CatalogException {
    TableInfo info = findTable(connection, catalog, schemaName, tableName, true, false);
    PropertyMap inputs = new PropertyMap();
    inputs.put("SchemaName", info.getSchema());
    inputs.put("TableName", info.getName());
    java.util.List<ColumnInfo> columns = new java.util.ArrayList<>();
    for (PropertyMap row : connection.callScript("sys_tablecolumns.rsd", inputs)) {
      // A missing ColumnSize counts as 2000, and it serves as both size and precision.
      int size = SettingsUtil.toInt(row.get("ColumnSize"), 2000);
      // The column index is its place in the listing, starting at 0.
      columns.add(new ColumnInfo(columns.size(), catalog, info.getSchema(), info.getName(), row.get(HubDbConstants.internalNameKey),
          row.get("ColumnName"), null, sqlType(row.get("DataTypeName")), 0, size, size, 0,
          SettingsUtil.toBoolean(row.get("IsKey"), false), false, SettingsUtil.toBoolean(row.get("IsReadOnly"), false),
          SettingsUtil.toBoolean(row.get("IsNullable"), true), false, false, false, row.get("Description"), null, row));
    }
    PropertyMap properties = new PropertyMap();
    for (String name : new String[] { "TableName", "SchemaName", "TableType", "rsb:filename", HubDbConstants.methodsInfoKey }) {
      properties.put(name, info.getProperty(name));
    }
    for (String name : new String[] { HubDbConstants.tableIdKey, HubDbConstants.staticTableKey, HubDbConstants.selectEndpointKey, HubDbConstants.updateEndpointKey }) {
      properties.put(name, info.getProperty(name));
    }
    return new TableSchema(info.getName(), info.getSchema(), properties, columns);
  }

  /** Where the reading of a table goes on from; a new query starts at the first page. */
  public static String resolveAfterCursor(HubDbConnection connection, String catalog, String tableName, String schemaName, boolean first, boolean refresh) {
    return null;
  }

  /** The value the WHERE compares the named column with by "=", at its top level; or null. */
  public static String findValue(AbstractCursor where, TableSchema target, String columnName) {
    if (where instanceof ConditionItem) {
      ConditionItem c = (ConditionItem) where;
      // Under AND the left side is searched first. Other operators, OR included, are not looked
      // into, so a value under OR is not found.
      if (c.getOperator() == Operator.AND) {
        String value = findValue(c.getLeft(), target, columnName);
        return value != null ? value : findValue(c.getRight(), target, columnName);
      }
      // The exact class test leaves out subclasses of SelectItem such as ConditionItem. The column
      // must be on the left: "Id = 5" is found, "5 = Id" is not.
      if (c.getOperator() == Operator.EQUAL && c.getLeft().getClass() == SelectItem.class && c.getRight() instanceof ValueItem
          && SettingsUtil.equalsIgnoreCase(((SelectItem) c.getLeft()).getColumnName(), columnName)) {
        return RestQueryBuilder.valueText(c.getRight().getValue().get());
      }
    }
    return null;
  }

  /** Whether the comma list of operators has this one ("!=" and "<>" alike). */
  public static boolean supportsOperator(String operators, Operator operator) {
    for (String op : SettingsUtil.split(operators, ",")) {
      // An entry of "!=" counts for NOT_EQUAL whatever the operator's own text is. Other entries
      // must match the text, ignoring case.
      if (op.equalsIgnoreCase(operator.getText()) || (operator == Operator.NOT_EQUAL && op.equals("!="))) {
        return true;
      }
    }
    return false;
  }

  /**
   * The path whose {placeholders} the "=" filters all fill, with their values put in; the one
   * that fills the most wins. A path none can fill is an error naming what it needs.
   */
  public static String buildUrl(java.util.List where, String[] paths, boolean escape, boolean required, PropertyMap urlOptions) throws CatalogException {
    String best = null;
    int bestCount = -1;
    for (String path : paths) {
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)\\}").matcher(path);
      StringBuffer built = new StringBuffer();
      int count = 0;
      boolean filled = true;
      while (m.find()) {
        String value = null;
        // There is no break, so when several "=" filters name the same placeholder the last one
        // wins.
        for (Object o : where) {
          Filter f = (Filter) o;
          if (f.getOperator() == Operator.EQUAL && SettingsUtil.equalsIgnoreCase(f.getColumn().getProperty(HubDbConstants.internalNameKey), m.group(1))) {
            value = f.getValue();
          }
        }
        // One placeholder with no value rules out the whole path.
        if (value == null) {
          filled = false;
          break;
        }
        // quoteReplacement keeps any $ or \ in the value literal.
        m.appendReplacement(built, java.util.regex.Matcher.quoteReplacement(value));
        count++;
      }
      // The count must be strictly greater, so on a tie the earlier path is kept. For example,
      // with paths "/t/{id}" and "/t" and the filter id = 7, the result is "/t/7". A path with no
      // placeholders wins only when no other path can be filled.
      if (filled && count > bestCount) {
        // The tail is added only for a winning path; the text built for a losing path is dropped.
        m.appendTail(built);
        best = built.toString();
        bestCount = count;
      }
    }
    if (best == null && required) {
      throw new CatalogException("", "The WHERE clause must give a value for the path " + paths[0] + ".");
    }
    return best;
  }

  /**
   * Static, so it is shared by every connection. Entries are keyed by connection string, "|" and
   * key.
   */
  private static final Hashtable<String, PropertyMap> keyedValues = new Hashtable<>();

  /** The key the values of one statement on one table are kept under. */
  public static String buildKey(ExecutionContext context, String tableName, String objectName, String operation) {
    // identityHashCode ties the key to this context object, not to its contents.
    return operation + "/" + tableName + "/" + objectName + "/" + System.identityHashCode(context);
  }

  /** Keeps the values a statement gives, for getValue. */
  public static void putValues(String connectionString, String key, PropertyMap values) {
    keyedValues.put(connectionString + "|" + key, values);
  }

  /** A value kept by putValues for this connection string and key, or null. */
  public static String getValue(String connectionString, String key, String name) {
    // The entry is removed, so it can be read once. A second call with the same key gets null,
    // even for another name.
    PropertyMap values = keyedValues.remove(connectionString + "|" + key);
    return values == null ? null : values.get(name);
  }
  /** The columns a query reads from its table. */
  public static ColumnMap parse(HubDbConnection connection, String queryText, java.util.List<ColumnInfo> columns, PropertyMap settings) {
    return new ColumnMap(columns);
  }

  /** The columns of the table the output's query reads, where it is the table named. */
  public static ColumnMap parse(ExecutionContext output, String tableId, String displayName, PropertyMap options) {
    TableSchema table = output.getQuery().getTable();
    // A null tableId takes the query's table. An id that differs from it gives no columns.
    return new ColumnMap(SettingsUtil.equal(tableId, table.getProperty(HubDbConstants.tableIdKey)) || tableId == null
        ? table.getColumns() : new java.util.ArrayList<>());
  }

  /** Notes in the cache which of the table's columns hold JSON text. */
  public static void populate(java.util.Map values, ColumnMap table, QueryNode query, java.util.Hashtable cache) {
    for (ColumnInfo column : table.getColumns()) {
      if (SettingsUtil.toBoolean(column.getProperty(HubDbConstants.isAggregateKey), false)) {
        cache.put(column.getName(), "json");
      }
    }
  }

  /** Gives the types the cache notes to the values present. */
  public static void populate(java.util.Map values, java.util.Map types, java.util.Hashtable cache) {
    for (Object name : cache.keySet()) {
      // Values are looked up under "agg." followed by the column name, and types are put under the
      // same name.
      if (values.containsKey("agg." + name)) {
        types.put("agg." + name, cache.get(name));
      }
    }
  }
  /** The name of the procedure an EXEC or CALL statement names. */
  public static String getProcedureName(ParsedStatement statement) {
    return statement.getTableName().getName();
  }
}
