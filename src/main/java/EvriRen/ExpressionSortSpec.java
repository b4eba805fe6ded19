package EvriRen;

/**
 * A sort key given by an expression of the statement, in the key's direction.
 */
public class ExpressionSortSpec implements SortSpec {

  private final OrderItem order;
  private final SqlExpression key;
  private final boolean presorted;
  private QueryContext context;

  public ExpressionSortSpec(OrderItem order, SqlExpression key, boolean presorted) {
    // Either direction of the sort comes from the order item, and the key is evaluated against the
    // context that prepare sets.
    this.order = order;
    this.key = key;
    this.presorted = presorted;
  }

  /** The key as the statement writes it. */
  public SelectItem getExpression() {
    return order.getItem();
  }

  @Override
  public boolean isPresorted() {
    return presorted;
  }

  @Override
  public boolean needsSort() {
    return !presorted;
  }

  @Override
  public void prepare(QueryContext context) {
    // This must run before getValue, because getValue evaluates the key with this context, which
    // stays null until then.
    this.context = context;
  }

  @Override
  public Object getValue(Row row) throws Exception {
    // The direction travels with each value, so a comparison of two SortValues needs no access to
    // this spec.
    return new SortValue(key.evaluate(context, row), order.getDirection());
  }
}
