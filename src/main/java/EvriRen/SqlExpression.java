package EvriRen;

/**
 * An expression the local engine works out on a row of a query: its value, its type and whether
 * it is the same on every row.
 */
public interface SqlExpression extends Expression {

  Object evaluate(QueryContext context, Row row) throws Exception;

  /** The type of the value; sqlType -99 when it is not known. */
  default TypeInfo getTypeInfo(QueryContext context) throws Exception {
    // -99 with zero size, precision and scale marks an unknown type. Implementations override this
    // when they know the type.
    return new TypeInfo(-99, 0, 0, 0);
  }

  default boolean isConstant() throws Exception {
    return false;
  }

  @Override
  default SqlValue evaluate(RowContext context) throws Exception {
    // Unpacks the row context into its query context and row, and wraps the result.
    return new SqlValue(evaluate(context.getQueryContext(), context.getRow()));
  }
}
