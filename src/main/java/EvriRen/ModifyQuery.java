package EvriRen;

/**
 * An INSERT, UPDATE or DELETE: the columns it sets with their values, and for UPDATE and DELETE
 * the WHERE of the rows.
 */
public class ModifyQuery extends QueryNode {

  private final StatementType type;
  private CloneableList<SelectItem> columns = new CloneableList<>();
  private CloneableList<AbstractCursor> values = new CloneableList<>();

  public ModifyQuery(SchemaContext context, StatementType type) {
    super(context);
    this.type = type;
  }

  @Override
  public StatementType getType() {
    return type;
  }

  public CloneableList<SelectItem> getColumns() {
    return columns;
  }

  public CloneableList<AbstractCursor> getValues() {
    return values;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void copyFrom(SqlStatement orig) {
    super.copyFrom(orig);
    ModifyQuery o = (ModifyQuery) orig;
    // The copy gets its own lists, so adding to a copy's columns or values leaves the original's
    // lists unchanged.
    columns = (CloneableList<SelectItem>) o.columns.clone();
    values = (CloneableList<AbstractCursor>) o.values.clone();
  }

  @Override
  public Object clone() {
    // copyFrom fills in everything beyond context and type, so any field added later must be
    // copied there too.
    ModifyQuery copy = new ModifyQuery(context, type);
    copy.copyFrom(this);
    return copy;
  }
}
