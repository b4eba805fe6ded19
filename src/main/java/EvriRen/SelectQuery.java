/*
 * Holds the parts of a SELECT that rewrite rules and the runner read, on top of what QueryNode
 * keeps. clone builds a new query over the same SchemaContext and copyFrom fills it, cloning each
 * list and each clause node that is set, so a rule can change the copy apart from the original.
 */
package EvriRen;

/**
 * A SELECT: its columns, table, WHERE, ORDER BY, LIMIT and OFFSET; GROUP BY, HAVING and DISTINCT,
 * which the parser refuses, stay empty for the rules that ask.
 */
public class SelectQuery extends QueryNode {

  protected CloneableList<SelectItem> columns = new CloneableList<>();
  protected CloneableList<SelectItem> groupBy = new CloneableList<>();
  protected AbstractCursor having;
  protected CloneableList<OrderItem> orderBy = new CloneableList<>();
  protected AbstractCursor limit;
  protected AbstractCursor offset;
  protected boolean distinct;

  public SelectQuery(SchemaContext context) {
    super(context);
  }

  @Override
  public StatementType getType() {
    return StatementType.SELECT;
  }

  public CloneableList<SelectItem> getColumns() {
    return columns;
  }

  public CloneableList<SelectItem> getGroupBy() {
    return groupBy;
  }

  public AbstractCursor getHaving() {
    return having;
  }

  public CloneableList<OrderItem> getOrderBy() {
    return orderBy;
  }

  public AbstractCursor getLimit() {
    return limit;
  }

  public void setLimit(AbstractCursor limit) {
    this.limit = limit;
  }

  public AbstractCursor getOffset() {
    return offset;
  }

  public void setOffset(AbstractCursor offset) {
    this.offset = offset;
  }

  public boolean isDistinct() {
    return distinct;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void copyFrom(SqlStatement orig) {
    // The inherited parts are copied first by QueryNode, then this class's own clauses.
    super.copyFrom(orig);
    SelectQuery o = (SelectQuery) orig;
    columns = (CloneableList<SelectItem>) o.columns.clone();
    groupBy = (CloneableList<SelectItem>) o.groupBy.clone();
    // having, limit and offset may be null, so each is cloned only when set.
    having = o.having == null ? null : (AbstractCursor) o.having.clone();
    orderBy = (CloneableList<OrderItem>) o.orderBy.clone();
    limit = o.limit == null ? null : (AbstractCursor) o.limit.clone();
    offset = o.offset == null ? null : (AbstractCursor) o.offset.clone();
    distinct = o.distinct;
  }

  @Override
  public Object clone() {
    // The context is shared with the original, not copied.
    SelectQuery copy = new SelectQuery(context);
    copy.copyFrom(this);
    return copy;
  }
}
