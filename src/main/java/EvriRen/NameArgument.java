package EvriRen;

/**
 * A name given as an argument: the value of the row's column of that name, or null when the rows
 * have no such column.
 */
public class NameArgument extends AbstractExpression {

  private final SelectItem item;

  public NameArgument(SelectItem item) {
    this.item = item;
  }

  public String getName() {
    return item.getColumnName();
  }

  @Override
  public Object evaluate(QueryContext context, Row row) {
    ColumnInfo column = context.findColumn(item);
    return column == null ? null : row.get(column.getIndex());
  }

  @Override
  public TypeInfo getTypeInfo(QueryContext context) {
    ColumnInfo column = context.findColumn(item);
    // With no such column, the type is -99 with zero length, precision and scale. This matches the
    // null that evaluate returns.
    return column == null ? new TypeInfo(-99, 0, 0, 0)
        : new TypeInfo(column.getSqlType(), column.getLength(), column.getPrecision(), column.getScale());
  }
}
