/*
 * Describes one function call in a select list: its name, its argument items and whether DISTINCT
 * was given. The argument list doubles as the node's children. The call's written form serves as
 * its column name, and as its name unless an alias is set.
 */
package EvriRen;

/**
 * A function call such as DATEDIFF('day', a, b) or MIN(x); "*" as the argument of COUNT(*).
 */
public class FunctionCall extends SelectItem {

  private final String functionName;
  private CloneableList<AbstractCursor> arguments;
  private final boolean distinct;

  public FunctionCall(String functionName, CloneableList<AbstractCursor> arguments, boolean distinct) {
    super(null, null);
    this.functionName = functionName;
    this.arguments = arguments;
    this.distinct = distinct;
  }

  public String getFunctionName() {
    return functionName;
  }

  public CloneableList<AbstractCursor> getArguments() {
    return arguments;
  }

  @Override
  public java.util.List<AbstractCursor> children() {
    return arguments;
  }

  /** The call as written, which names the result column when there is no alias. */
  @Override
  public String getColumnName() {
    StringBuilder text = new StringBuilder(functionName).append('(');
    for (int i = 0; i < arguments.size(); i++) {
      // Each argument is cast to SelectItem, so the list must hold only select items. A string
      // literal is quoted, so DATEDIFF('day', a, b) renders as DATEDIFF('day', a, b). Other
      // arguments use their column name, or their name when that is null.
      SelectItem argument = (SelectItem) arguments.get(i);
      text.append(i > 0 ? ", " : "").append(argument instanceof ValueItem && argument.getValue().get() instanceof String
          ? "'" + argument.getValue() + "'" : argument.getColumnName() != null ? argument.getColumnName() : argument.getName());
    }
    return text.append(')').toString();
  }

  @Override
  public String getName() {
    return alias != null ? alias : getColumnName();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object clone() {
    // The copy gets a cloned argument list rather than sharing this one, then copyFrom brings over
    // the rest of this item's state.
    FunctionCall copy = new FunctionCall(functionName, (CloneableList<AbstractCursor>) arguments.clone(), distinct);
    copy.copyFrom(this);
    return copy;
  }
}
