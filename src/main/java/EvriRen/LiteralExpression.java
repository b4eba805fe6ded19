/*
 * Holds a fixed value that every evaluation returns, whatever the context or row; a null value is
 * typed Types.NULL, others by SelectStatementRunner.typeOf.
 */
package EvriRen;

import java.sql.Types;

/**
 * A literal value or bound parameter of a statement.
 */
public class LiteralExpression extends AbstractExpression {

  private final Object value;

  public LiteralExpression(Object value) {
    this.value = value;
  }

  @Override
  public Object evaluate(QueryContext context, Row row) {
    return value;
  }

  @Override
  public TypeInfo getTypeInfo(QueryContext context) {
    return new TypeInfo(value == null ? Types.NULL : SelectStatementRunner.typeOf(value), 0, 0, 0);
  }

  @Override
  public boolean isConstant() {
    return true;
  }
}
