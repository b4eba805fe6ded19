/*
 * Checks how a scalar sub-query evaluator passes its single value to rows of a named results table
 * kept in the query context. The plan reads the sub-query result first, then setPlan and
 * prepareResultsTable run before evaluate. evaluate gives back the table's own row at the index,
 * holding the value and the column's SQL type.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ScalarSubqueryEvalTest {

  /**
   * One DOUBLE column named after the aggregate, used as both the schema and the result column.
   */
  private static final ColumnInfo MIN = new ColumnInfo(0, "", "", "", "", "MIN(Amount)", null, Types.DOUBLE, 0, 8, 0, 0,
      false, false, true, true, false, false, false, null, null, null);

  @Test
  void handsResultToParentRow() throws Exception {
    QueryContext qc = new QueryContext();
    ScalarSubqueryEval eval = new ScalarSubqueryEval(qc, new TableSchema("r", null, null, List.of(MIN)), new OperatorOptions());
    SubqueryPlan plan = new SubqueryPlan(false);
    List<Object[]> rows = new ArrayList<>();
    rows.add(new Object[] { 12.5 });
    plan.readResult(new ListResultTable(new ColumnInfo[] { MIN }, rows));
    eval.setPlan(plan);
    eval.prepareResultsTable("r", null, null, null, false);
    // The row starts with 1.0, which evaluate replaces with the sub-query's 12.5.
    qc.getTable("r").add(new ScalarRow(1.0));

    ScalarRow row = (ScalarRow) eval.evaluate("r", 0, null);
    assertSame(qc.getTable("r").get(0), row);
    assertEquals(12.5, row.get(0));
    assertEquals(Types.DOUBLE, row.getType());
  }

  @Test
  void activeRowPastResultsGivesZeroRow() throws Exception {
    QueryContext qc = new QueryContext();
    ScalarSubqueryEval eval = new ScalarSubqueryEval(qc, new TableSchema("r", null, null, List.of(MIN)), new OperatorOptions());
    SubqueryPlan plan = new SubqueryPlan(true);
    plan.readResult(new ListResultTable(new ColumnInfo[] { MIN }, null));
    eval.setPlan(plan);
    eval.prepareResultsTable("r", null, null, null, false);
    // Index 3 lies past the rows of the empty table, yet a row comes back holding 0.0.
    Row row = eval.getParentRow(qc.getTable("r"), 3, false);
    assertEquals(0.0, row.get(0));
    // an empty sub-query then leaves the row's value null
    assertNull(((Row) eval.evaluate("r", 3, null)).get(0));
  }
}
