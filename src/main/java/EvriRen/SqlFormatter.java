/*
 * Renders query nodes as one-line SQL text by recursing through format. Selects, conditions,
 * subqueries, literals and column references each get their own shape. Anything else falls back to
 * its string form with runs of whitespace squeezed to single spaces. One shared instance serves
 * all callers.
 */
package EvriRen;

/**
 * Writes statements and their parts as SQL text for messages.
 */
public class SqlFormatter {

  private static final SqlFormatter instance = new SqlFormatter();

  public static SqlFormatter getInstance() {
    return instance;
  }

  /** A select, condition or other node as SQL; any other object's text with its blanks made single spaces. */
  public String format(Object item) {
    if (item instanceof SelectQuery) {
      SelectQuery select = (SelectQuery) item;
      StringBuilder text = new StringBuilder("SELECT ");
      for (int i = 0; i < select.getColumns().size(); i++) {
        text.append(i > 0 ? ", " : "").append(format(select.getColumns().get(i)));
      }
      if (select.getTable() != null) {
        // The schema prefix appears only when set: table orders in schema sales gives FROM
        // sales.orders, and without a schema FROM orders.
        text.append(" FROM ").append(select.getTable().getSchema() == null ? "" : select.getTable().getSchema() + ".").append(select.getTable().getName());
      }
      return select.getWhere() == null ? text.toString() : text.append(" WHERE ").append(format(select.getWhere())).toString();
    }
    if (item instanceof ConditionItem) {
      ConditionItem c = (ConditionItem) item;
      // A value list takes precedence over a right operand; operator text NOT_IN with values 1 and
      // 2 on column a gives a NOT IN (1, 2).
      String right = c.getValues() != null ? "(" + String.join(", ", c.getValues().stream().map(this::format).toArray(String[]::new)) + ")"
          : c.getRight() == null ? "" : " " + format(c.getRight());
      return c.getOperator() == Operator.NOT ? "NOT " + format(c.getLeft())
          : format(c.getLeft()) + " " + c.getOperator().getText().replace('_', ' ') + (c.getValues() != null ? " " : "") + right;
    }
    if (item instanceof SubqueryItem) {
      return "(" + format(((SubqueryItem) item).getQuery()) + ")";
    }
    if (item instanceof ValueItem) {
      Object value = ((ValueItem) item).getValue().get();
      // Strings are wrapped in single quotes as they stand; null prints as the keyword NULL.
      return value == null ? "NULL" : value instanceof String ? "'" + value + "'" : value.toString();
    }
    if (item instanceof SelectItem) {
      SelectItem column = (SelectItem) item;
      return (column.getTable() == null ? "" : column.getTable() + ".") + column.getColumnName();
    }
    return String.valueOf(item).trim().replaceAll("\\s+", " ");
  }
}
