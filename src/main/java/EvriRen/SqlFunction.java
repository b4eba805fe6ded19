/*
 * Base for SQL functions whose name, result type and allowed argument count are fixed at
 * construction. A subclass can call checkArguments to enforce the count. The evaluator hooks
 * report a deterministic result that is not backed by a column and whose type never depends on the
 * argument values.
 */
package EvriRen;

/**
 * A SQL function of fixed name and result type, taking minArguments to maxArguments arguments.
 */
public abstract class SqlFunction implements FunctionEvaluator {

  private static final ValueConverter converter = new ValueConverter();

  private final String name;
  private final int resultType;
  private final int minArguments;
  private final int maxArguments;

  protected SqlFunction(String name, int resultType, int minArguments, int maxArguments) {
    this.name = name;
    this.resultType = resultType;
    this.minArguments = minArguments;
    this.maxArguments = maxArguments;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean isColumnBacked() {
    return false;
  }

  @Override
  public int resolveType(Object[] values) {
    // The declared type is returned whatever values are passed.
    return resultType;
  }

  @Override
  public boolean inheritsArgumentType() {
    return false;
  }

  @Override
  public boolean isDeterministic() {
    return true;
  }

  protected void checkArguments(Object[] parameters) throws CatalogException {
    // A null array counts as zero arguments; with bounds 1 to 2, three arguments raise "The
    // function [name] takes 1 to 2 arguments, not 3."
    int count = parameters == null ? 0 : parameters.length;
    if (count < minArguments || count > maxArguments) {
      throw FunctionErrors.create("Function", FunctionErrors.format("The function [{0}] takes {1} to {2} arguments, not {3}.",
          new Object[] { name, minArguments, maxArguments, count }), new Object[0]);
    }
  }

  protected static boolean isNull(Object value) {
    return value == null;
  }

  /** The value as a point in time; null gives defaultValue. */
  protected static DateTimeValue toDate(EvaluationContext context, Object value, DateTimeValue defaultValue) throws CatalogException {
    // Conversion goes through the one converter shared by all functions.
    return converter.convert(value, defaultValue);
  }
}
