package EvriRen;

/**
 * A sub-query that yields a single scalar value; more than one row is a
 * cardinality violation.
 */
public class ScalarSubquery extends SubqueryOperator {

	private RowSource resolvedSource;

	/**
	 *
	 * @param parent     the parent node
	 * @param query      the query to execute
	 * @param driver     the subquery expression
	 * @param distinct   whether the subquery is distinct
	 * @param parameters the subquery parameters
	 * @param options    the operator options
	 */
	ScalarSubquery(PlanNode parent, String query, Expression driver, boolean distinct, ParameterSet parameters, OperatorOptions options) {
		super(parent, query, driver, distinct, true, parameters, options);
	}

	@Override
	protected QueryOperator copy(PlanNode context, String query, Expression subquery,
			boolean distinct, ParameterSet parameters, OperatorOptions options) {
		return new ScalarSubquery(context, query, subquery, distinct, parameters, options);
	}

	// Accept a single table; buildResult checks that it has at most one row
	@Override
	protected boolean acceptsResult(SubqueryResult result) throws Exception {
		return result.getTableCount() == 1;
	}

	@Override
	protected Record buildResult(SubqueryResult source)
			throws Exception {
		// Get the table to return...
		TableSchema table = source.getTables()[0];
		// Kept so getRowSource returns this table's source once the result is built.
		resolvedSource = resolveRowSource(0, table);

		// Take the values of the first row, if any
		int columns = table.getColumnCount();
		// No row gives Values.EMPTY, which stands for a missing scalar value.
		ScalarRow result = source.next()
				? new ScalarRow(source.getValues(0, columns), columns, getQueryContext().getComparer())
				: Values.EMPTY;

		// A second row violates the scalar cardinality
		if (source.next())
			throw SqlExceptions.fromStatus(new ErrorStatus(
					"Cardinality violation: scalar sub-query returns more than one row. "
							+ SqlFormatter.getInstance().format(getQueryText())));

		return result;
	}

	@Override
	public void prepare(OperatorOptions options) throws Exception {
		// Ordering does not matter for a single value.
		setOrdered(false);
	}

	@Override
	public RowSource getRowSource(int rowIndex, int rowPos) {
		return resolvedSource != null ? resolvedSource : super.getRowSource(rowIndex, rowPos);
	}

}
