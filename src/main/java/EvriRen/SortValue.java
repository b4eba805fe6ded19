package EvriRen;

/**
 * The value of a sort key on a row, ordered in the key's direction (NULL first when ascending).
 */
public class SortValue {

  private final Object value;
  private final SortDirection direction;

  public SortValue(Object value, SortDirection direction) {
    this.value = value;
    this.direction = direction;
  }

  public int compare(SortValue other, QueryContext context) {
    // Where NULL sorts comes from the context's comparer. Desc reverses it as well.
    int r = context.getComparer().compare(value, other.value);
    return direction == SortDirection.Desc ? -r : r;
  }
}
