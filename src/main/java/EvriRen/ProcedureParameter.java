package EvriRen;

/**
 * A "?" argument of a procedure call: the parameter it takes its value from (-1 when the value is
 * set when parsed) and its position among the call's arguments, which names the input it gives.
 */
public class ProcedureParameter extends ProcedureArgument {

  private final int position;

  public ProcedureParameter(int parameterIndex, int position) {
    super(new SqlValue(null), parameterIndex);
    this.position = position;
  }

  public int getPosition() {
    return position;
  }

  @Override
  public Object clone() {
    ProcedureParameter copy = new ProcedureParameter(getParameterIndex(), position);
    copy.copyFrom(this);
    // The value is bound after copyFrom, so a value bound under index -1 survives cloning.
    copy.bind(getValue().get());
    return copy;
  }
}
