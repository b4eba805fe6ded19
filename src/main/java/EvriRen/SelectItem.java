package EvriRen;

/**
 * A node of a statement: a column reference (table qualifier and column), and the base of the
 * other nodes (literals, parameters, function calls, conditions, subqueries). An item of a select
 * list keeps its alias.
 */
public class SelectItem extends AbstractCursor {

  protected String table;
  protected String column;
  protected String alias;

  public SelectItem(String table, String column) {
    this.table = table;
    this.column = column;
  }

  public String getTable() {
    return table;
  }

  public String getColumnName() {
    return column;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  /** The alias where there is one, else the column's name. */
  public String getName() {
    // Null when there is neither an alias nor a column name.
    return alias != null ? alias : getColumnName();
  }

  /** The nodes this one is made of: a function's arguments, a condition's operands. */
  public java.util.List<AbstractCursor> children() {
    // A new empty list on each call, so adding to it changes nothing. Nodes with operands override
    // this method.
    return new java.util.ArrayList<>();
  }

  @Override
  public boolean isOpen() {
    // A statement node is never an open cursor.
    return false;
  }

  @Override
  public RowData getRowData() {
    return null;
  }

  @Override
  protected void copyFrom(AbstractCursor source) {
    // The source must be a SelectItem, or the cast throws.
    SelectItem s = (SelectItem) source;
    table = s.table;
    column = s.column;
    alias = s.alias;
  }

  @Override
  public Object clone() {
    // Builds a plain SelectItem, so a subclass must override clone to keep its own class and
    // fields.
    SelectItem copy = new SelectItem(null, null);
    copy.copyFrom(this);
    return copy;
  }
}
