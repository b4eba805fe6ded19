package EvriRen;

/**
 * One side of a condition as the query builder sees it: a column, or a value given as text.
 */
public class ConditionOperand {

  public ColumnInfo column;
  public String rawValue;

  public ConditionOperand(ColumnInfo column, String rawValue) {
    this.column = column;
    this.rawValue = rawValue;
  }

  public ColumnInfo getColumn() {
    return column;
  }

  public String getValue() {
    return rawValue;
  }

  /**
   * The same as writing rawValue, which is public.
   */
  public void setValue(String value) {
    rawValue = value;
  }
}
