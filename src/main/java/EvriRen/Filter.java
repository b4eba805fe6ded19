package EvriRen;

/**
 * A condition the API takes (column, operator, value), or a value a write sets on a column.
 */
public class Filter {

  private final String columnText;
  private final String value;
  private final Operator operator;
  private final ColumnInfo column;

  /**
   * No argument is checked or converted here; value stays the text the caller gave.
   */
  public Filter(String columnText, String value, Operator operator, ColumnInfo column) {
    this.columnText = columnText;
    this.value = value;
    this.operator = operator;
    this.column = column;
  }

  public ColumnInfo getColumn() {
    return column;
  }

  public String getValue() {
    return value;
  }

  public Operator getOperator() {
    return operator;
  }
}
