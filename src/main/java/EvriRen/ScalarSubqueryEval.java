package EvriRen;

/**
 * Evaluates a scalar sub-query and hands its value to the parent row.
 */

public class ScalarSubqueryEval extends SubqueryEvaluator {

	public ScalarSubqueryEval(QueryContext context, TableSchema target, OperatorOptions options) {
		super(context, target, options);
	}

	// Pass subquery output to parent as a row
	@Override
	protected Row getParentRow(RowList results, int activeRow, boolean wipeResultsTable) {
		// An active row past the end of the results gives a scalar row of 0.0 rather than an index
		// error.
		return results.size() <= activeRow ? new ScalarRow(0.0) : (Row) results
				.get(activeRow);
	}

	@Override
	public void prepareResultsTable(String resultsTableName, Expression options,
			Expression expressions, Expression querySource, boolean useRowFromStage) throws Exception {
		// Create the table when there is no query source
		if (querySource == null) {
			// With a query source the table is not created here.
			createTable(resultsTableName);
		}
		// Use the same table for incremental row stages
		if (useRowFromStage)
			reuseTable(resultsTableName);
		// Truncate the table so that records are written to
		// the start of the table
		if (getPlan().isTruncating())
			truncateTable(resultsTableName);
	}

	@Override
	protected Record evaluateRow(Row parentRow, Record record)
			throws Exception {
		// The parent row must be a ScalarRow; any other row type fails the cast.
		SubqueryPlan subquery = (SubqueryPlan) getPlan();
		((ScalarRow) parentRow).setResult(subquery.getResult(), subquery.getResultType(),
				subquery.getNullFlag() != 0);
		return parentRow;
	}

	@Override
	public boolean isScalar() {
		return true;
	}

	@Override
	public int getOperatorType() {
		return 8;
	}
}
