package EvriRen;

/**
 * A function evaluator that names the java.sql.Types code each argument is expected in.
 */
public interface TypedFunctionEvaluator extends FunctionEvaluator {

  /**
   * One code per argument, in the order the arguments are given.
   */
  int[] getArgumentTypes();
}
