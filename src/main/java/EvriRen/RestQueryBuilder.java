/*
 * Offers a statement's parts to the subclass in a fixed order: the selected column names (or one
 * wildcard), each WHERE condition reached through ANDs, the values of a write, the ORDER BY keys,
 * then the limit, and finally prepareUrl. Overridable hooks (acceptCondition, addFilter,
 * applyOrderBy, applyLimit) decide what the request carries. The builder records which conditions
 * were taken, how many leading sort keys were taken and the pushed limit, so the caller can run
 * the rest locally. Condition and write values are also gathered into parameters by lower-case
 * column name.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns a statement into one API request: it offers the subclass each part the API could take
 * (columns, conditions, sort keys, the limit, the values of a write) and keeps what was taken, so
 * the driver does the rest itself. The subclass builds the URL and body.
 */
public abstract class RestQueryBuilder {

  /**
   * Only these operators can be taken as a request condition; any other makes takeCondition
   * refuse, leaving the condition to the driver.
   */
  private static final Set<Operator> comparisons = Set.of(Operator.EQUAL, Operator.NOT_EQUAL, Operator.SMALLER, Operator.SMALLER_EQUAL,
      Operator.BIGGER, Operator.BIGGER_EQUAL, Operator.IN, Operator.IS, Operator.IS_NOT, Operator.CONTAINS);

  protected final TableName tableName;
  protected TableSchema table;
  protected TableSchema schema;
  protected QueryNode statement;
  protected StatementType statementType;
  protected HubDbConnection connection;
  protected final Hashtable<String, ArrayList<Filter>> filters = new Hashtable<>();
  protected final PropertyMap urlOptions = new PropertyMap();
  protected String url;
  private final Hashtable<String, ArrayList<ParameterValue>> parameters = new Hashtable<>();
  /**
   * Starts true and turns false once any part is left undone, so an empty WHERE or ORDER BY counts
   * as fully taken.
   */
  private boolean allConditionsTaken = true;
  /**
   * Kept by identity, so two conditions that look alike stay separate entries.
   */
  private final Set<AbstractCursor> takenConditions = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
  private boolean orderTaken = true;
  private int sortedKeys;
  /**
   * -1 means no limit is carried; applyLimit sets it, and build puts it back to -1 when applyLimit
   * refuses.
   */
  private int pushedLimit = -1;

  protected RestQueryBuilder(TableName tableName, TableSchema target) {
    this.tableName = tableName;
    this.table = target;
    this.schema = target;
  }

  public void setConnection(HubDbConnection connection) {
    this.connection = connection;
  }

  public void setStatement(Object statement) {
    this.statement = (QueryNode) statement;
    this.statementType = this.statement.getType();
  }

  public Hashtable getFilters() {
    return filters;
  }

  protected abstract void prepareUrl() throws CatalogException;

  protected abstract String buildRequestBody() throws CatalogException;

  public abstract void addFilter(Operator oper, ConditionOperand left, ConditionOperand right);

  /** The API takes a condition on a filterable column with an operator the column supports. */
  public boolean acceptCondition(Operator oper, ConditionOperand left, ConditionOperand right, boolean allowVector) throws CatalogException {
    // A column with no other:filterable property counts as not filterable. IN is refused unless
    // allowVector is set, and takeCondition sets it exactly when the operator is IN.
    return SettingsUtil.toBoolean(left.column.getProperty("other:filterable"), false)
        && ConnectionStringParser.supportsOperator(left.column.getProperty("other:supportedoperators"), oper)
        && (allowVector || oper != Operator.IN);
  }

  public boolean applyLimit(AbstractCursor limit) {
    // The limit value is read with toInt, passing -1, the same marker getPushedLimit uses for no
    // limit.
    pushedLimit = limit.getValue().toInt(-1);
    return true;
  }

  public boolean applyOrderBy(OrderItem column) {
    // By default no sort key is taken, so build stops at the first key and orderTaken ends false
    // whenever there is an ORDER BY.
    return false;
  }

  public boolean applyColumn(SelectItem column) {
    // build ignores the result of this hook.
    return true;
  }

  /** A value a write sets; kept among the parameters under the column's lower-case name. */
  public void addValue(Filter filter) throws CatalogException {
    // Values for one column accumulate in order; takeCondition adds to the same lists, so a column
    // used in both WHERE and SET gets several entries.
    parameters.computeIfAbsent(filter.getColumn().getName().toLowerCase(), k -> new ArrayList<>()).add(new ParameterValue(filter.getValue()));
  }

  protected void appendCondition(List where, boolean negate, Filter filter) {
    where.add(filter);
  }

  /** Offers the statement's parts to the subclass, then has it build the URL. */
  public void build() throws CatalogException {
    if (statement instanceof SelectQuery) {
      SelectQuery select = (SelectQuery) statement;
      boolean wildcard = false;
      for (SelectItem item : select.getColumns()) {
        wildcard |= item instanceof WildcardColumn;
      }
      // One wildcard anywhere among the columns replaces every named column: the subclass is
      // offered a single WildcardColumn and no names.
      if (wildcard) {
        applyColumn(new WildcardColumn(null));
      } else {
        // columnNames also gathers names used in WHERE, GROUP BY, HAVING and ORDER BY, so the
        // request fetches every column the driver needs to finish the query itself.
        for (String name : columnNames(select)) {
          applyColumn(new SelectItem(null, name));
        }
      }
    }
    takeConditions(statement.getWhere());
    if (statement instanceof ModifyQuery) {
      ModifyQuery write = (ModifyQuery) statement;
      // Columns and values are paired by position; the written name is resolved through the schema
      // and the schema column's own name is used.
      for (int i = 0; i < write.getColumns().size(); i++) {
        ColumnInfo column = schema.getColumn(write.getColumns().get(i).getColumnName());
        SqlValue value = write.getValues().get(i).getValue();
        addValue(new Filter(column.getName(), valueText(value == null ? null : value.get()), Operator.EQUAL, column));
      }
    }
    if (statement instanceof SelectQuery) {
      SelectQuery select = (SelectQuery) statement;
      for (OrderItem item : select.getOrderBy()) {
        // Only a bare column key (exactly SelectItem, not a subclass) can be offered. The loop
        // stops at the first key not taken, so sortedKeys counts a leading run: for ORDER BY a,
        // f(b), c with a taken, sortedKeys is 1 and orderTaken false.
        if (!(item.getItem().getClass() == SelectItem.class && applyOrderBy(item))) {
          orderTaken = false;
          break;
        }
        sortedKeys++;
      }
      // The limit is pushed only when the source returns exactly the rows the query keeps: no
      // offset, every condition and sort key taken, no DISTINCT, GROUP BY or computed column.
      // Otherwise cutting rows at the source could drop rows the driver still needs.
      if (select.getLimit() != null && select.getOffset() == null && allConditionsTaken && orderTaken && !select.isDistinct()
          && select.getGroupBy().isEmpty() && !hasFunction(select.getColumns())) {
        if (!applyLimit(select.getLimit())) {
          pushedLimit = -1;
        }
      }
    }
    // Runs last, after every hook has recorded its choice, so the subclass builds the URL from the
    // final state.
    prepareUrl();
  }

  private void takeConditions(AbstractCursor where) throws CatalogException {
    if (where == null) {
      return;
    }
    // An AND is split and each side is taken or not on its own; any other node, an OR included, is
    // taken whole or left, and one left node clears allConditionsTaken.
    if (where instanceof ConditionItem && ((ConditionItem) where).getOperator() == Operator.AND) {
      takeConditions(((ConditionItem) where).getLeft());
      takeConditions(((ConditionItem) where).getRight());
      return;
    }
    if (where instanceof ConditionItem && takeCondition((ConditionItem) where)) {
      takenConditions.add(where);
    } else {
      allConditionsTaken = false;
    }
  }

  private boolean takeCondition(ConditionItem condition) throws CatalogException {
    Operator op = condition.getOperator();
    // The left side must be exactly a SelectItem, a bare column; function calls and other
    // subclasses are refused.
    if (!comparisons.contains(op) || condition.getLeft().getClass() != SelectItem.class) {
      return false;
    }
    ColumnInfo column = schema.findColumn(((SelectItem) condition.getLeft()).getColumnName());
    if (column == null) {
      return false;
    }
    StringBuilder text = new StringBuilder();
    // For IN every listed value must be a literal, and their texts are joined with commas: an
    // Integer 1 and a Double 2.0 give "1,2".
    List<AbstractCursor> values = op == Operator.IN ? condition.getValues() : List.of(condition.getRight());
    for (AbstractCursor value : values) {
      if (!(value instanceof ValueItem)) {
        return false;
      }
      text.append(text.length() > 0 ? "," : "").append(valueText(value.getValue().get()));
    }
    ConditionOperand left = new ConditionOperand(column, column.getName());
    // IS and IS NOT carry an empty right-hand text; the operator alone says what is tested.
    ConditionOperand right = new ConditionOperand(null, op == Operator.IS || op == Operator.IS_NOT ? "" : text.toString());
    if (!acceptCondition(op, left, right, op == Operator.IN)) {
      return false;
    }
    // addFilter runs only after acceptCondition agreed, so refused conditions leave no filter or
    // parameter behind.
    addFilter(op, left, right);
    parameters.computeIfAbsent(column.getName().toLowerCase(), k -> new ArrayList<>()).add(new ParameterValue(right.getValue()));
    return true;
  }

  /** The text a value is sent as: dates as ISO text, numbers without a needless ".0". */
  public static String valueText(Object value) {
    if (value == null) {
      return null;
    }
    if (value instanceof java.util.Date) {
      // A java.sql.Date prints as year-month-day; any other Date becomes an ISO-8601 UTC instant
      // ending in Z.
      return value instanceof java.sql.Date ? value.toString() : java.time.Instant.ofEpochMilli(((java.util.Date) value).getTime()).toString();
    }
    // A whole, finite Double loses its fraction: 3.0 gives "3", while 3.5 and NaN fall through to
    // toString.
    if (value instanceof Double && (Double) value == Math.rint((Double) value) && !Double.isInfinite((Double) value)) {
      return String.valueOf(((Double) value).longValue());
    }
    return value.toString();
  }

  private static boolean hasFunction(List<SelectItem> items) {
    for (SelectItem item : items) {
      // Any item that is neither a bare column nor a wildcard counts as computed, which stops the
      // limit from being pushed.
      if (!(item.getClass() == SelectItem.class || item instanceof WildcardColumn)) {
        return true;
      }
    }
    return false;
  }

  /** The names of the columns the statement refers to anywhere. */
  static Set<String> columnNames(SelectQuery select) {
    Set<String> names = new LinkedHashSet<>();
    List<AbstractCursor> nodes = new ArrayList<>(select.getColumns());
    nodes.add(select.getWhere());
    nodes.addAll(select.getGroupBy());
    nodes.add(select.getHaving());
    for (OrderItem item : select.getOrderBy()) {
      nodes.add(item.getItem());
    }
    // A worklist walk: bare columns give their names, other nodes have their children queued, and
    // a null WHERE or HAVING is skipped. The LinkedHashSet keeps first-seen order and drops
    // repeats.
    while (!nodes.isEmpty()) {
      AbstractCursor node = nodes.remove(0);
      if (node == null) {
        continue;
      }
      if (node.getClass() == SelectItem.class) {
        names.add(((SelectItem) node).getColumnName());
      } else {
        nodes.addAll(((SelectItem) node).children());
      }
    }
    return names;
  }

  public boolean allConditionsTaken() {
    return allConditionsTaken;
  }

  public boolean orderTaken() {
    return orderTaken;
  }

  /** The conditions of the WHERE that the request carries. */
  public Set<AbstractCursor> getTakenConditions() {
    return takenConditions;
  }

  /** How many of the first ORDER BY keys the request sorts by. */
  public int getSortedKeys() {
    return sortedKeys;
  }

  /** The limit the request carries, or -1. */
  public int getPushedLimit() {
    return pushedLimit;
  }

  public String getBaseUrl() {
    return url;
  }

  public String getUrl() {
    return url;
  }

  public String getBody() throws CatalogException {
    return buildRequestBody();
  }

  /** The headers every request of the query carries besides the bearer token. */
  public Hashtable<String, String> getHeaders() {
    // A new table on each call, so a caller may add headers without touching later requests.
    Hashtable<String, String> headers = new Hashtable<>();
    headers.put("Accept", "application/json");
    return headers;
  }

  /** The values the statement gives, by lower-case column name. */
  public Hashtable<String, ArrayList<ParameterValue>> getParameters() {
    return parameters;
  }

  public TableSchema getTable() {
    return table;
  }
}
