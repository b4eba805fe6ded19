package EvriRen;

/**
 * A statement as the provider receives it: its type, the table or procedure it names, and the
 * parsed statement itself.
 */
public class ParsedStatement {

  private final StatementType type;
  private final TableName tableName;
  /**
   * The statement is held untyped. Callers cast it to the parsed form they expect.
   */
  private final Object statement;

  public ParsedStatement(StatementType type, TableName tableName, Object statement) {
    this.type = type;
    this.tableName = tableName;
    this.statement = statement;
  }

  public StatementType getType() {
    return type;
  }

  /** The statement's source: this statement, which names its table. */
  public ParsedStatement getSource() {
    // This returns the object itself, so getSource().getTableName() is always getTableName().
    return this;
  }

  public TableName getTableName() {
    return tableName;
  }

  public Object getStatement() {
    return statement;
  }
}
