/*
 * Takes a parsed statement down one of three paths chosen by its class: a SELECT, a procedure
 * call, or else a write. A SELECT is read from a system script or from the API table the
 * connection resolves; the text the API gives is converted to each column's SQL type, and finish
 * then filters, aggregates, sorts, pages and projects in memory, skipping what the API request
 * already did. The inner Scope carries state for one statement: values worked out once (taken
 * conditions, MIN results, scalar sub-queries) and compiled function expressions, all keyed by
 * node identity.
 */
package EvriRen;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Parses and runs a statement of a connection. A SELECT is turned into the API request that
 * HubDbRowsQuery builds and read through OperationFactory's source; what the request could not
 * take (conditions, sort keys, the limit and offset, the select list) is then done here on the
 * rows. INSERT, UPDATE and DELETE are sent the same way and give the rows they wrote.
 */
public class SelectStatementRunner {

  /**
   * Resolves tables and holds the settings and catalog name.
   */
  private final HubDbConnection connection;
  /**
   * Runs requests and catalog scripts.
   */
  private final HubDbConnection provider;

  public SelectStatementRunner(HubDbConnection connection, HubDbConnection provider) {
    this.connection = connection;
    this.provider = provider;
  }

  public SqlStatement parse(ParseRequest request) throws Exception {
    // The text is stored on the connection before parsing; a request with no context of its own is
    // parsed against this connection.
    connection.setQueryText(request.getText());
    return StatementParser.parse(request.getText(), request.getContext() != null ? request.getContext() : new SchemaContext(connection));
  }

  public ResultTable execute(SqlStatement query, List<Object> parameters, PropertyMap options) throws Exception {
    // Binding comes before dispatch so every path sees bound values; a null list binds as empty,
    // so any parameter marker then fails with "No value was given".
    bind(query, parameters == null ? new ArrayList<>() : parameters);
    if (query instanceof SelectQuery) {
      return select((SelectQuery) query);
    }
    if (query instanceof ProcedureCall) {
      return call((ProcedureCall) query, parameters);
    }
    // Anything that is neither a SELECT nor a call is cast to ModifyQuery.
    return write((ModifyQuery) query);
  }

  /**
   * A procedure call: in the schema its name gives, its arguments bound to the inputs in the order
   * sys_spparams lists them, run as an EXEC through the operationName of the procedure's catalog
   * script (SYS_CALL for the table procedures); its rows come back as text.
   */
  private ResultTable call(ProcedureCall call, List<Object> parameters) throws Exception {
    // The schema is resolved first, so getReference below carries the schema used for the lookup
    // and the request.
    call.resolveSchema(new ProcedureSchemaResolver(connection));
    ProcedureName procedure = call.getReference();
    MetadataRequest request = new MetadataRequest();
    // A call without arguments asks sys_spparams nothing and sends only the operation name.
    if (!call.getParameters().isEmpty()) {
      PropertyMap which = new PropertyMap();
      which.put("SchemaName", procedure.getSchema());
      which.put("ProcedureName", procedure.getName());
      List<String> inputs = new ArrayList<>();
      // Only Input rows count, in the order the script returns them; an argument's position
      // indexes this list, so position 0 is the first input listed.
      for (PropertyMap row : provider.callScript("sys_spparams.rsd", which)) {
        if ("Input".equals(row.get("Direction"))) {
          inputs.add(row.get("ColumnName"));
        }
      }
      for (ProcedureParameter argument : call.getParameters()) {
        // With 2 inputs, an argument at position 2 or beyond fails here, before any value is
        // bound.
        if (argument.getPosition() >= inputs.size()) {
          throw new CatalogException("", "The procedure [" + procedure.getName() + "] takes " + inputs.size() + " inputs.");
        }
        // A parameter marker (index 0 or more) takes its value from the statement's parameters; a
        // literal argument keeps its own.
        if (argument.getParameterIndex() >= 0) {
          if (parameters == null || argument.getParameterIndex() >= parameters.size()) {
            throw new CatalogException("", "No value was given for parameter " + (argument.getParameterIndex() + 1) + ".");
          }
          argument.bind(parameters.get(argument.getParameterIndex()));
        }
        // Null arguments are left out of the request rather than sent as text.
        if (!argument.getValue().isNull()) {
          request.put(inputs.get(argument.getPosition()), argument.getValue().get().toString());
        }
      }
    }
    // The procedure's own .rsb script is used when the catalog has one; only its operationName is
    // read from it.
    String script = HubDbCatalog.getCatalog(connection.getCatalog()).hasSchema(procedure.getName() + ".rsb") ? procedure.getName() + ".rsb" : "sys_call.rsd";
    request.put(HubDbConstants.operationNameKey, RsdFiles.newBuilder(connection.getCatalog(), procedure.getSchema(), script, connection).build().getOperationName());
    // The EXEC names the procedure as a table of the catalog and schema, and its rows are turned
    // into text columns.
    return textRows(provider.run(new ParsedStatement(StatementType.EXEC, new TableName(connection.getCatalog(), procedure.getSchema(), procedure.getName()), call), request));
  }

  /** The rows as text, in a VARCHAR column for each name the rows hold. */
  private static ListResultTable textRows(List<PropertyMap> found) {
    List<ColumnInfo> columns = new ArrayList<>();
    List<Object[]> rows = new ArrayList<>();
    // First pass: column names from all rows, matched ignoring case, in first-seen order; rows {a,
    // b} and {B, c} give columns a, b, c.
    for (PropertyMap row : found) {
      for (String name : row.names()) {
        if (columns.stream().noneMatch(c -> c.getName().equalsIgnoreCase(name))) {
          columns.add(column(columns.size(), name, Types.VARCHAR, null));
        }
      }
    }
    // Second pass reads each column by the name first seen, so every row array has the same width
    // and order.
    for (PropertyMap row : found) {
      Object[] values = new Object[columns.size()];
      for (ColumnInfo column : columns) {
        values[column.getIndex()] = row.get(column.getName());
      }
      rows.add(values);
    }
    return new ListResultTable(columns.toArray(new ColumnInfo[0]), rows);
  }

  /** Gives each parameter of the statement its value. */
  private static void bind(SqlStatement query, List<Object> parameters) throws Exception {
    // Breadth-first walk with a work list; absent clauses add null, which matches no branch and is
    // dropped.
    List<Object> nodes = new ArrayList<>();
    nodes.add(query);
    while (!nodes.isEmpty()) {
      Object node = nodes.remove(0);
      if (node instanceof SelectQuery) {
        SelectQuery s = (SelectQuery) node;
        nodes.addAll(s.getColumns());
        nodes.add(s.getWhere());
        nodes.add(s.getHaving());
        nodes.add(s.getLimit());
        nodes.add(s.getOffset());
        for (OrderItem item : s.getOrderBy()) {
          nodes.add(item.getItem());
        }
      } else if (node instanceof ModifyQuery) {
        nodes.addAll(((ModifyQuery) node).getValues());
        nodes.add(((ModifyQuery) node).getWhere());
      } else if (node instanceof SubqueryItem) {
        // Sub-queries are entered, so their parameters bind too.
        nodes.add(((SubqueryItem) node).getQuery());
      } else if (node instanceof ValueItem && ((ValueItem) node).getParameterIndex() >= 0) {
        // The index is zero-based and the message one-based: index 2 with two values given reports
        // parameter 3.
        int index = ((ValueItem) node).getParameterIndex();
        if (index >= parameters.size()) {
          throw new CatalogException("", "No value was given for parameter " + (index + 1) + ".");
        }
        ((ValueItem) node).bind(parameters.get(index));
      } else if (node instanceof SelectItem) {
        // Function calls and conditions add their operands through children().
        nodes.addAll(((SelectItem) node).children());
      }
    }
  }

  /** The catalog script a system table is read through, or null for an API table. */
  private static String systemScript(TableReference table) throws CatalogException {
    String file = table.getName() + ".rsd";
    // A table counts as a system table only with no schema or the hub's schema, a name starting
    // with sys_ in any case, and a hub script named after it: SYS_TABLES looks for SYS_TABLES.rsd.
    boolean inHub = table.getSchema() == null || SettingsUtil.equalsIgnoreCase(table.getSchema(), HubDbConstants.hubDbName);
    return inHub && table.getName().toLowerCase().startsWith("sys_") && HubDbCatalog.getHubDb().hasSchema(file) ? file : null;
  }

  private ResultTable select(SelectQuery query) throws Exception {
    // The inner select runs fully; the outer clauses then apply to its rows with no request, so
    // all of them are done in memory.
    if (query instanceof WrappedSelect) {
      ResultTable inner = select(((WrappedSelect) query).getInner());
      return finish(query, ((ListResultTable) inner).getRows(), Arrays.asList(inner.getColumns()), null);
    }
    // The rewritten query goes back through select, so this branch depends on the rewrite leaving
    // no OFFSET at this level.
    if (query.getOffset() != null) {
      // The OFFSET goes to a select around this one, which applies the LIMIT after it.
      return select(new OffsetPushdownRule(new RuleContext(query, EnumSet.of(QueryFeature.Offset))).rewrite());
    }
    // No table: one empty row, so a SELECT of literals gives exactly one row before WHERE and
    // paging.
    if (query.getTable() == null) {
      List<Object[]> one = new ArrayList<>();
      one.add(new Object[0]);
      return finish(query, one, new ArrayList<>(), null);
    }
    // A system table is read through its script and never through the API.
    String script = systemScript(query.getTable());
    if (script != null) {
      return selectSystem(query, script);
    }
    TableSchema target = resolve(query.getTable());
    ExecutionContext context = context(query, target);
    HubDbRowsQuery request = (HubDbRowsQuery) context.getQuery();
    if (SettingsUtil.equalsIgnoreCase(target.getName(), "InfoColumns")) {
      context.getRequest().put("InfoColumns", "true");
    }
    context.setParam("query", new QueryDefinition(query));
    List<Object[]> rows = new ArrayList<>();
    for (PropertyMap row : provider.run(context)) {
      // Each API row becomes an array laid out by the column indexes, sized to the table's column
      // count.
      Object[] values = new Object[target.getColumnCount()];
      for (ColumnInfo column : target.getColumns()) {
        String text = row.get(column.getName());
        // A mirror column gives back the value the WHERE gave it.
        if (text == null && SettingsUtil.toBoolean(column.getProperty("other:mirror"), false)) {
          text = ConnectionStringParser.findValue(query.getWhere(), target, column.getName());
        }
        values[column.getIndex()] = convert(text, column.getSqlType());
      }
      rows.add(values);
    }
    // The request goes to finish so it can skip the conditions and sort keys the API already
    // applied.
    return finish(query, rows, target.getColumns(), request);
  }

  /** A system table: its script's operation, with the WHERE's "=" values as inputs. */
  private ResultTable selectSystem(SelectQuery query, String script) throws Exception {
    PropertyMap inputs = new PropertyMap();
    // Only these four names are looked for among the WHERE's "=" values; finish is given no
    // request, so the whole WHERE is still applied to the script's rows.
    for (String name : new String[] { "SchemaName", "TableName", "ProcedureName", "TableType" }) {
      String value = ConnectionStringParser.findValue(query.getWhere(), null, name);
      if (value != null) {
        inputs.put(name, value);
      }
    }
    ListResultTable found = textRows(provider.callScript(script, inputs));
    return finish(query, found.getRows(), Arrays.asList(found.getColumns()), null);
  }

  private TableSchema resolve(TableReference table) throws CatalogException {
    TableSchema target = ConnectionStringParser.resolveTarget(connection, connection.getCatalog(), table.getName(), table.getSchema());
    // The parsed table node is pointed at the resolved table's id and name.
    table.setReference(new TableRef(target.getProperty(HubDbConstants.tableIdKey), target.getName(), null));
    return target;
  }

  /** The call of a statement on a table, with the request HubDbRowsQuery builds for it. */
  private ExecutionContext context(QueryNode query, TableSchema target) throws CatalogException {
    // The target's state stands as the schema part of the table name.
    ParsedStatement parsed = new ParsedStatement(query.getType(), new TableName(connection.getCatalog(), target.getState(), target.getName()), query);
    HubDbRowsQuery request = new HubDbRowsQuery(connection, parsed, target, target.getName(), target.getState());
    // The request is built here, before the run, so what it took is known when finish asks.
    request.build();
    ExecutionContext context = new ExecutionContext(connection, new MetadataRequest());
    context.setStatement(parsed);
    context.setQuery(request);
    return context;
  }

  /** Refused on a Readonly connection before any request; the values kept for the write go when it ends. */
  private ResultTable write(ModifyQuery query) throws Exception {
    if (connection.getBooleanProperty("readonly", false)) {
      throw new CatalogException("", "The connection is read-only (Readonly=true): " + query.getType() + " is refused.");
    }
    TableSchema target = resolve(query.getTable());
    ExecutionContext context = context(query, target);
    PropertyMap keys = new PropertyMap();
    // The id comes from an Id value in the WHERE.
    keys.put("id", ConnectionStringParser.findValue(query.getWhere(), target, "Id"));
    String connectionString = connection.getSettings().getConnectionString();
    String key = ConnectionStringParser.buildKey(context, target.getName(), target.getState(), target.getName());
    // The id is kept under a key of connection string and table for the run; the finally below
    // takes it out whether or not the run succeeds.
    ConnectionStringParser.putValues(connectionString, key, keys);
    // A write reports only the ids of the rows it wrote, in one BIGINT column.
    List<ColumnInfo> columns = List.of(column(0, "Id", Types.BIGINT, null));
    List<Object[]> rows = new ArrayList<>();
    try {
      for (PropertyMap row : provider.run(context)) {
        // An id given as "12.0" converts to 12, since convert strips a trailing zero fraction for
        // BIGINT.
        rows.add(new Object[] { convert(row.get("id"), Types.BIGINT) });
      }
    } finally {
      ConnectionStringParser.getValue(connectionString, key, "id"); // takes the entry out
    }
    return new ListResultTable(columns.toArray(new ColumnInfo[0]), rows);
  }

  /**
   * Does on the rows what the request (null where there is none) did not: the rest of the WHERE,
   * the aggregates, the ORDER BY (of which the request may have sorted the first keys), OFFSET and
   * LIMIT; then gives the select list's columns.
   */
  private ResultTable finish(SelectQuery query, List<Object[]> rows, List<ColumnInfo> columns, RestQueryBuilder request) throws Exception {
    // Only when the request took every condition and the whole ORDER BY is the in-memory sort
    // skipped.
    boolean ordered = request != null && request.allConditionsTaken() && request.orderTaken();
    int sortedKeys = request == null ? 0 : request.getSortedKeys();
    Scope scope = new Scope(columns);
    // Conditions the request sent are preset to TRUE, so evaluate returns TRUE for them at once;
    // in an AND, only the side not taken is then tested here.
    if (request != null) {
      for (AbstractCursor condition : request.getTakenConditions()) {
        scope.once.put(condition, Boolean.TRUE);
      }
    }
    if (query.getWhere() != null) {
      List<Object[]> kept = new ArrayList<>();
      for (Object[] row : rows) {
        // Only a TRUE result keeps a row; null or FALSE drop it.
        if (Boolean.TRUE.equals(scope.evaluate(query.getWhere(), row))) {
          kept.add(row);
        }
      }
      rows = kept;
    }
    // With a MIN in the select list the rows collapse to one: the first kept row, or an all-null
    // row when none passed; the MIN values come from the once map during projection.
    if (scope.aggregate(query.getColumns(), rows)) {
      rows = new ArrayList<>(List.<Object[]>of(rows.isEmpty() ? new Object[columns.size()] : rows.get(0)));
    }
    // sortedKeys tells sort how many leading keys the request already ordered.
    if (!ordered && !query.getOrderBy().isEmpty()) {
      rows = scope.sort(query.getOrderBy(), rows, sortedKeys);
    }
    // An OFFSET below 0 counts as 0 and a missing or negative LIMIT as none; 10 rows with OFFSET 8
    // and LIMIT 5 keep subList(8, min(10, 13)), rows 8 and 9.
    int offset = query.getOffset() == null ? 0 : Math.max(0, query.getOffset().getValue().toInt(0));
    int limit = query.getLimit() == null ? -1 : query.getLimit().getValue().toInt(-1);
    // The sub-list is copied, so the rows handed on do not write through to the earlier list.
    rows = new ArrayList<>(rows.subList(Math.min(offset, rows.size()), limit < 0 ? rows.size() : Math.min(rows.size(), offset + limit)));
    return project(query, rows, scope);
  }

  private ResultTable project(SelectQuery query, List<Object[]> rows, Scope scope) throws Exception {
    List<ColumnInfo> out = new ArrayList<>();
    List<AbstractCursor> items = new ArrayList<>();
    for (SelectItem item : query.getColumns()) {
      // * expands to every scope column, each projected as a plain column reference and keeping
      // its source's metadata.
      if (item instanceof WildcardColumn) {
        for (ColumnInfo column : scope.columns) {
          items.add(new SelectItem(null, column.getName()));
          out.add(column(out.size(), column.getName(), column.getSqlType(), column));
        }
      } else {
        // Only an exact SelectItem, a bare column, takes type and metadata from the scope;
        // functions, literals and sub-queries start as VARCHAR.
        ColumnInfo source = item.getClass() == SelectItem.class ? scope.find(item.getColumnName()) : null;
        items.add(item);
        out.add(column(out.size(), item.getName(), source != null ? source.getSqlType() : Types.VARCHAR, source));
      }
    }
    List<Object[]> result = new ArrayList<>();
    for (Object[] row : rows) {
      Object[] values = new Object[items.size()];
      for (int i = 0; i < values.length; i++) {
        values[i] = scope.evaluate(items.get(i), row);
      }
      result.add(values);
    }
    // A VARCHAR column whose first row holds a non-string value is retyped from that value, so a
    // MIN giving a Long becomes BIGINT; later rows are not looked at.
    for (int i = 0; i < out.size(); i++) {
      if (out.get(i).getSqlType() == Types.VARCHAR && !result.isEmpty() && result.get(0)[i] != null && !(result.get(0)[i] instanceof String)) {
        out.set(i, column(i, out.get(i).getName(), typeOf(result.get(0)[i]), null));
      }
    }
    return new ListResultTable(out.toArray(new ColumnInfo[0]), result);
  }

  /**
   * Without a source the column has no catalog, schema or table and a size of 2000; with one,
   * those and its properties come from the source.
   */
  public static ColumnInfo column(int index, String name, int sqlType, ColumnInfo source) {
    return new ColumnInfo(index, source == null ? null : source.getCatalogName(), source == null ? null : source.getSchemaName(),
        source == null ? null : source.getTableName(), name, name, null, sqlType, 0, source == null ? 2000 : source.getSize(), 0, 0,
        false, false, true, true, false, false, false, null, null, source == null ? null : source.getProperties());
  }

  /**
   * Integer and Long map to BIGINT and other numbers to DOUBLE; java.sql.Date is tested before
   * java.util.Date, its superclass, so it gives DATE while other dates, Timestamp included, give
   * TIMESTAMP.
   */
  static int typeOf(Object value) {
    if (value instanceof Integer || value instanceof Long) {
      return Types.BIGINT;
    }
    if (value instanceof Number) {
      return Types.DOUBLE;
    }
    if (value instanceof Boolean) {
      return Types.BOOLEAN;
    }
    if (value instanceof java.sql.Date) {
      return Types.DATE;
    }
    return value instanceof java.util.Date ? Types.TIMESTAMP : Types.VARCHAR;
  }

  /** The API's text of a value as the column's SQL type. */
  static Object convert(String text, int sqlType) throws CatalogException {
    // Null text stays null whatever the type.
    if (text == null) {
      return null;
    }
    switch (sqlType) {
      case Types.DOUBLE:
        return Double.valueOf(text);
      case Types.BIGINT:
        // A trailing zero fraction is stripped, so "42.0" gives 42; "42.5" throws
        // NumberFormatException.
        return Long.valueOf(text.replaceFirst("\\.0+$", ""));
      case Types.INTEGER:
        return Integer.valueOf(text);
      case Types.BOOLEAN:
        // Text that does not read as a boolean gives false.
        return SettingsUtil.toBoolean(text, false);
      case Types.DATE:
        return new java.sql.Date(DateTimeValue.parse(text, true, true).getTime());
      case Types.TIMESTAMP:
        return new java.sql.Timestamp(DateTimeValue.parse(text, false, true).getTime());
      default:
        return text;
    }
  }

  /** The columns of the rows a statement works on, and how its nodes are worked out on a row. */
  class Scope {

    final List<ColumnInfo> columns;
    /**
     * Built over the same columns, for FunctionColumn and the operators that work out values on a
     * row.
     */
    final QueryContext context;
    /** The values worked out once for the statement: aggregates and scalar sub-queries. */
    private final Map<AbstractCursor, Object> once = new IdentityHashMap<>();
    /**
     * A function call's compiled expression, made at its first use and reused on every later row.
     */
    private final Map<AbstractCursor, SqlExpression> functions = new IdentityHashMap<>();

    Scope(List<ColumnInfo> columns) {
      this.columns = columns;
      this.context = new QueryContext(connection, columns);
    }

    ColumnInfo find(String name) {
      for (ColumnInfo column : columns) {
        if (SettingsUtil.equalsIgnoreCase(column.getName(), name)) {
          return column;
        }
      }
      return null;
    }

    Object evaluate(AbstractCursor node, Object[] row) throws Exception {
      // Values set once win over everything; the lookup is by identity, so only the very node
      // object set matches.
      if (once.containsKey(node)) {
        return once.get(node);
      }
      if (node instanceof FunctionCall) {
        // The row array is wrapped as a Row for the compiled expression.
        return functions.computeIfAbsent(node, this::expression).evaluate(context, new Row(row));
      }
      if (node instanceof SubqueryItem) {
        SelectQuery query = ((SubqueryItem) node).getQuery();
        // The sub-query is run through select by the callback, and only the first value of its
        // result row is kept, once for the statement, so the same value serves every outer row.
        ScalarSubquery scalar = new ScalarSubquery(() -> context, SqlFormatter.getInstance().format(query), c -> new SqlValue(select(query)),
            query.isDistinct(), null, new OperatorOptions());
        once.put(node, ((Row) scalar.evaluate()).get(0));
        return once.get(node);
      }
      if (node instanceof ConditionItem) {
        return condition((ConditionItem) node, row);
      }
      if (node instanceof ValueItem) {
        // A literal or bound parameter gives its value.
        return node.getValue().get();
      }
      // The class is checked exactly, so a SelectItem subclass not handled above falls through to
      // the unsupported error.
      if (node != null && node.getClass() == SelectItem.class) {
        ColumnInfo column = find(((SelectItem) node).getColumnName());
        if (column == null) {
          throw new CatalogException("", "Unknown column: [" + ((SelectItem) node).getColumnName() + "].");
        }
        // The index matches the layout built by select, textRows or the projection's source
        // columns.
        return row[column.getIndex()];
      }
      throw new CatalogException("", "The expression [" + ((SelectItem) node).getName() + "] is not supported.");
    }

    /** A function call as FunctionColumn works it out, a literal, a column's value, or else the node as this scope does. */
    SqlExpression expression(AbstractCursor node) {
      // Arguments compile recursively; a node with no expression of its own falls back to a lambda
      // that turns the Row back into an array and calls evaluate, so conditions and sub-queries
      // work inside a function.
      if (node instanceof FunctionCall) {
        List<SqlExpression> arguments = new ArrayList<>();
        for (AbstractCursor argument : ((FunctionCall) node).getArguments()) {
          arguments.add(expression(argument));
        }
        return new FunctionColumn((FunctionCall) node, ((FunctionCall) node).getFunctionName(), arguments);
      }
      if (node instanceof ValueItem) {
        return new LiteralExpression(node.getValue().get());
      }
      if (node.getClass() == SelectItem.class) {
        return new NameArgument((SelectItem) node);
      }
      return (c, row) -> evaluate(node, values(row));
    }

    /** Works out the MIN calls of the select list over the rows through MinimumValueOp; false when there is none. */
    boolean aggregate(List<SelectItem> items, List<Object[]> rows) throws Exception {
      boolean found = false;
      for (SelectItem item : items) {
        // Only MIN is aggregated: its first argument is worked out on each row, fed to
        // MinimumValueOp as a one-value Row, and the result is stored under the call node.
        if (item instanceof FunctionCall && FunctionNames.MIN.equals(((FunctionCall) item).getFunctionName())) {
          MinimumValueOp min = new MinimumValueOp(context, column(0, item.getName(), Types.VARCHAR, null), new OperatorOptions());
          for (Object[] row : rows) {
            min.add(new Row(evaluate(((FunctionCall) item).getArguments().get(0), row)));
          }
          once.put(item, min.getResult());
          found = true;
        }
      }
      return found;
    }

    /** The rows in the ORDER BY's order; where the request sorted the first of two keys, SortedRowMerger completes it. */
    List<Object[]> sort(List<OrderItem> order, List<Object[]> rows, int sortedKeys) throws Exception {
      // Only two keys with exactly the first presorted use the merger; ORDER BY a, b with
      // sortedKeys 1 merges, while ORDER BY a, b, c re-sorts all rows with the full comparator.
      if (order.size() != 2 || sortedKeys != 1) {
        rows.sort(comparator(order));
        return rows;
      }
      SortedRowMerger merger = new SortedRowMerger();
      merger.init(List.of(new ExpressionSortSpec(order.get(0), expression(order.get(0).getItem()), true),
          new ExpressionSortSpec(order.get(1), expression(order.get(1).getItem()), false)), context);
      List<Row> in = new ArrayList<>();
      // The merger works on Rows, so each array is wrapped going in and read back out by values.
      rows.forEach(row -> in.add(new Row(row)));
      List<Object[]> sorted = new ArrayList<>();
      for (Row row : merger.mergeRows(in, true)) {
        sorted.add(values(row));
      }
      return sorted;
    }

    private Boolean condition(ConditionItem c, Object[] row) throws Exception {
      Operator op = c.getOperator();
      // AND and OR short-circuit, and a side that is not TRUE counts as false, so AND with a null
      // operand is false and NOT of null is true.
      if (op == Operator.AND || op == Operator.OR) {
        boolean left = Boolean.TRUE.equals(evaluate(c.getLeft(), row));
        return op == Operator.AND ? left && Boolean.TRUE.equals(evaluate(c.getRight(), row)) : left || Boolean.TRUE.equals(evaluate(c.getRight(), row));
      }
      if (op == Operator.NOT) {
        return !Boolean.TRUE.equals(evaluate(c.getLeft(), row));
      }
      // A select option's JSON text on the left is reduced to its name before comparing.
      Object left = optionName(evaluate(c.getLeft(), row));
      if (op == Operator.IS || op == Operator.IS_NOT) {
        // IS gives true for a null left value, IS NOT for a non-null one.
        return (left == null) == (op == Operator.IS);
      }
      // Any other comparison with a null left value is false.
      if (left == null) {
        return false;
      }
      if (op == Operator.IN) {
        for (AbstractCursor value : c.getValues()) {
          Object v = evaluate(value, row);
          // Null list values are skipped; 5 IN ('5.0') is true, since a number against text parses
          // both as doubles.
          if (v != null && compare(left, v) == 0) {
            return true;
          }
        }
        return false;
      }
      Object right = evaluate(c.getRight(), row);
      if (right == null) {
        return false;
      }
      if (op == Operator.CONTAINS) {
        // A case-insensitive substring test on the text forms.
        return left.toString().toLowerCase().contains(right.toString().toLowerCase());
      }
      int r = compare(left, right);
      switch (op) {
        case EQUAL:
          return r == 0;
        case NOT_EQUAL:
          return r != 0;
        case SMALLER:
          return r < 0;
        case SMALLER_EQUAL:
          return r <= 0;
        case BIGGER:
          return r > 0;
        default:
          // Serves for >= and any operator not listed above.
          return r >= 0;
      }
    }

    Comparator<Object[]> comparator(List<OrderItem> order) {
      return (a, b) -> {
        try {
          for (OrderItem item : order) {
            Object x = evaluate(item.getItem(), a);
            Object y = evaluate(item.getItem(), b);
            // Nulls sort first ascending and last descending, since the whole result is negated
            // for Desc.
            int r = x == null ? (y == null ? 0 : -1) : y == null ? 1 : compare(x, y);
            if (r != 0) {
              return item.getDirection() == SortDirection.Desc ? -r : r;
            }
          }
          return 0;
        } catch (Exception e) {
          // A comparator cannot throw checked exceptions, so evaluation errors leave the sort
          // wrapped in IllegalStateException.
          throw new IllegalStateException(e);
        }
      };
    }
  }

  /** Compares two values: numbers by value, dates by time (text read as a date), else as text. */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  static int compare(Object a, Object b) throws CatalogException {
    if (a instanceof Number && b instanceof Number) {
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
    // A date on either side compares by epoch milliseconds, the other side read as a date-time
    // when it is not a Date.
    if (a instanceof java.util.Date || b instanceof java.util.Date) {
      return Long.compare(timeOf(a), timeOf(b));
    }
    // One number against text: both parse as doubles, so 10 vs "9.5" compares numerically; if
    // either fails to parse, as 10 vs "abc", they compare as text.
    if (a instanceof Number || b instanceof Number) {
      try {
        return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
      } catch (NumberFormatException e) {
        return a.toString().compareTo(b.toString());
      }
    }
    if (a instanceof Boolean || b instanceof Boolean) {
      // Text that does not read as a boolean counts as false.
      return Boolean.compare(SettingsUtil.toBoolean(a.toString(), false), SettingsUtil.toBoolean(b.toString(), false));
    }
    // Case-sensitive comparison of the text forms.
    return a.toString().compareTo(b.toString());
  }

  /** A select option's JSON text compares as the option's name. */
  private static Object optionName(Object value) {
    // Only a string starting with "{" is parsed; JSON without a name key, or text that is not
    // valid JSON, comes back unchanged.
    if (value instanceof String && ((String) value).startsWith("{")) {
      try {
        return new org.json.JSONObject((String) value).optString("name", (String) value);
      } catch (org.json.JSONException e) {
        return value;
      }
    }
    return value;
  }

  private static Object[] values(Row row) {
    // Reads a Row's values back into an array, the reverse of new Row(values).
    return IntStream.range(0, row.size()).mapToObj(row::get).toArray();
  }

  private static long timeOf(Object value) throws CatalogException {
    return value instanceof java.util.Date ? ((java.util.Date) value).getTime() : DateTimeValue.parse(value.toString(), false, true).getTime();
  }
}
