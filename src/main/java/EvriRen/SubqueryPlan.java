package EvriRen;

/**
 * The plan of a scalar sub-query, holding the value it gave: the first column of its first row.
 */
public class SubqueryPlan extends QueryPlan {

  private Object result;
  private int resultType;
  /**
   * Starts at 1, so a plan whose result was never read reports null.
   */
  private int nullFlag = 1;

  public SubqueryPlan(boolean truncating) {
    super(truncating);
  }

  /** Takes the result from the sub-query's table; no row gives a null result. */
  public void readResult(ResultTable table) throws Exception {
    // The first column's type is read even when there is no row, so the table needs at least one
    // column.
    resultType = table.getColumns()[0].getDataType();
    // Only the first row is read; any further rows are left unread.
    result = table.next() ? table.getTypedValue(0, resultType) : null;
    nullFlag = result == null ? 1 : 0;
  }

  public Object getResult() {
    return result;
  }

  public int getResultType() {
    return resultType;
  }

  /** 1 when the result is null, else 0. */
  public int getNullFlag() {
    return nullFlag;
  }
}
