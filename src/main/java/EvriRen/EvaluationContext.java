package EvriRen;

/**
 * What a function evaluator is called with: the type its result is to have.
 */
public interface EvaluationContext {

  /**
   * Tells the context the type the function's result must take.
   */
  void setResultType(TypeInfo type);
}
