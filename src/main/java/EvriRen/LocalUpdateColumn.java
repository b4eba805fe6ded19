package EvriRen;

import java.util.List;

/**
 * A function of a statement worked out locally on each row: its name and argument expressions.
 */
public abstract class LocalUpdateColumn implements Expression {

  private final SchemaContext context;
  private final String name;
  private final List<Expression> arguments;

  protected LocalUpdateColumn(SchemaContext context, String name, List<Expression> arguments) {
    this.context = context;
    this.name = name;
    this.arguments = arguments;
  }

  protected Expression getArgument(int index) {
    // The index must be within the argument list, or get throws.
    return arguments.get(index);
  }
}
