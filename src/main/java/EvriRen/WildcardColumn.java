package EvriRen;

/**
 * "*" or "t.*" in a select list.
 */
public class WildcardColumn extends SelectItem {

  public WildcardColumn(String table) {
    super(table, "*");
  }

  @Override
  public Object clone() {
    // The table is not passed here; the copy's fields come from copyFrom.
    WildcardColumn copy = new WildcardColumn(null);
    copy.copyFrom(this);
    return copy;
  }
}
