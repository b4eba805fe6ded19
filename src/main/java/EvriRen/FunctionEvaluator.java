package EvriRen;

/**
 * Works out a SQL function on its argument values.
 */
public interface FunctionEvaluator {

  /** True when the value is read from a result column of the call's name instead. */
  boolean isColumnBacked();

  /** The java.sql.Types code of the result, or -99 when the arguments decide it. */
  int resolveType(Object[] values);

  /** True when an unresolved result type is taken from the first argument with a known type. */
  boolean inheritsArgumentType();

  boolean isDeterministic();

  Object evaluate(EvaluationContext context, Object[] values) throws Exception;
}
