/*
 * A SELECT in parentheses used as an operand, which reports the fixed column name SUBQUERY.
 */
package EvriRen;

/**
 * A parenthesized SELECT used as a value.
 */
public class SubqueryItem extends SelectItem {

  private final SelectQuery query;

  public SubqueryItem(SelectQuery query) {
    super(null, null);
    this.query = query;
  }

  public SelectQuery getQuery() {
    return query;
  }

  @Override
  public String getColumnName() {
    return "SUBQUERY";
  }

  @Override
  public Object clone() {
    // The inner query is cloned first, so the copy does not share its query with the original.
    SubqueryItem copy = new SubqueryItem((SelectQuery) query.clone());
    copy.copyFrom(this);
    return copy;
  }
}
