package EvriRen;

/**
 * Base of the engine's expression nodes; only function calls have an evaluator.
 */
public abstract class AbstractExpression implements SqlExpression {

  public FunctionEvaluator getEvaluator(QueryContext context) throws Exception {
    return null;
  }
}
