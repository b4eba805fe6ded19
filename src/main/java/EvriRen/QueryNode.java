/*
 * Holds the table and WHERE condition shared by the statement kinds, plus an identity made on
 * demand; each subclass gives its kind.
 */
package EvriRen;

/**
 * A statement on one table: SELECT, INSERT, UPDATE or DELETE.
 */
public abstract class QueryNode extends SqlStatement {

  protected TableReference table;
  protected AbstractCursor where;
  private QueryId id;

  public QueryNode(SchemaContext context) {
    super(context);
  }

  public TableReference getTable() {
    return table;
  }

  public void setTable(TableReference table) {
    this.table = table;
  }

  public AbstractCursor getWhere() {
    return where;
  }

  public void setWhere(AbstractCursor where) {
    this.where = where;
  }

  public abstract StatementType getType();

  /** The identity of this query within its statement. */
  public QueryId getId() {
    // Made on the first call and kept, so repeated calls return the same id; copyFrom does not
    // carry the id over.
    if (id == null) {
      id = new QueryId();
    }
    return id;
  }

  @Override
  public void accept(StatementVisitor visitor) throws Exception {
    visitor.visit(this);
  }

  @Override
  protected void copyFrom(SqlStatement orig) {
    super.copyFrom(orig);
    // Assumes orig is a QueryNode; any other SqlStatement makes this cast throw.
    QueryNode o = (QueryNode) orig;
    table = o.table == null ? null : (TableReference) o.table.clone();
    where = o.where == null ? null : (AbstractCursor) o.where.clone();
  }
}
