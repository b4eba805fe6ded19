package EvriRen;

/**
 * An argument of a procedure call: a literal value, or (ProcedureParameter) a parameter bound
 * before the call runs.
 */
public class ProcedureArgument extends ValueItem {

  public ProcedureArgument(SqlValue value, int parameterIndex) {
    // parameterIndex is -1 for a literal, as readArgument passes it.
    super(value, parameterIndex);
  }
}
