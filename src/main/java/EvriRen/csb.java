package EvriRen;

/**
 * An argument of a procedure call: a literal value, or (nub) a parameter bound before the call runs.
 */
public class csb extends ValueItem {

  public csb(SqlValue value, int parameterIndex) {
    super(value, parameterIndex);
  }
}
