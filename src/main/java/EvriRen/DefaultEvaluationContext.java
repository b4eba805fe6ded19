package EvriRen;

/**
 * The evaluation context of function calls on a connection.
 */
public class DefaultEvaluationContext implements EvaluationContext {

  private final HubDbConnection connection;
  private TypeInfo resultType;

  public DefaultEvaluationContext(HubDbConnection connection) {
    this.connection = connection;
  }

  @Override
  public void setResultType(TypeInfo type) {
    // Replaces any type set before, so the last call wins.
    this.resultType = type;
  }
}
