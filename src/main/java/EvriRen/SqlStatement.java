package EvriRen;

/**
 * A parsed statement: the base of each kind. Subclasses copy their own fields in copyFrom.
 */
public abstract class SqlStatement implements PublicCloneable {

  protected SchemaContext context;

  public SqlStatement(SchemaContext context) {
    this.context = context;
  }

  public SchemaContext getContext() {
    return context;
  }

  public abstract void accept(StatementVisitor visitor) throws Exception;

  @Override
  public abstract Object clone();

  /**
   * Shares the context object with the original instead of copying it; subclasses call this from
   * clone after copying their own fields.
   */
  protected void copyFrom(SqlStatement orig) {
    context = orig.context;
  }
}
