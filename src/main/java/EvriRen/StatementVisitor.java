package EvriRen;

/**
 * Visits the parts of a statement.
 */
public interface StatementVisitor {

  /**
   * Takes the base type, so one visitor serves every statement kind, and it may throw any
   * exception.
   */
  void visit(SqlStatement statement) throws Exception;
}
