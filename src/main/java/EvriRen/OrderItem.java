package EvriRen;

/**
 * A key of ORDER BY: what it sorts by and its direction.
 */
public class OrderItem implements PublicCloneable {

  private final SelectItem item;
  private final SortDirection direction;

  public OrderItem(SelectItem item, SortDirection direction) {
    this.item = item;
    this.direction = direction;
  }

  public SelectItem getItem() {
    return item;
  }

  public String getColumnName() {
    return item.getColumnName();
  }

  public SortDirection getDirection() {
    return direction;
  }

  @Override
  public Object clone() {
    // The copy gets its own SelectItem clone. direction is shared as is.
    return new OrderItem((SelectItem) item.clone(), direction);
  }
}
