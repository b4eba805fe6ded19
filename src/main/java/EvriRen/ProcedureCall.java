package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of a procedure call: its parent, the procedure's name and reference, its "?" arguments
 * (parameters), and how many arguments it has read (argumentCount).
 */
public abstract class ProcedureCall extends SqlStatement {

  protected SchemaContext parent;
  protected String procedureName;
  protected ProcedureName reference;
  protected List<ProcedureParameter> parameters = new ArrayList<>();
  /**
   * This counts literals and parameters alike, and gives each next argument its position.
   */
  protected int argumentCount;

  public ProcedureCall(SchemaContext parent) {
    super(parent);
    this.parent = parent;
  }

  /** Resolves the names of the statement through resolver. */
  public abstract void resolveSchema(ProcedureSchemaResolver resolver) throws Exception;

  public ProcedureName getReference() {
    return reference;
  }

  public List<ProcedureParameter> getParameters() {
    return parameters;
  }

  @Override
  public void accept(StatementVisitor visitor) throws Exception {
    visitor.visit(this);
  }

  /** Copies the fields of that statement to this one. */
  protected void copyFrom(ProcedureCall other) {
    super.copyFrom(other);
    parent = other.parent;
    procedureName = other.procedureName;
    // reference is null until a name has been read.
    reference = other.reference == null ? null : (ProcedureName) other.reference.clone();
    argumentCount = other.argumentCount;
    // The copy gets a fresh list of cloned parameters, so binding a copy's parameter does not
    // change the original's value. parent is shared.
    parameters = new ArrayList<>();
    for (ProcedureParameter argument : other.parameters) {
      parameters.add((ProcedureParameter) argument.clone());
    }
  }
}
