package EvriRen;

/**
 * Tracks the minimum value in a column.
 */
public class MinimumValueOp extends AggregateOperator {

	/**
	 * Creates a minimum-value operator.
	 */
	public MinimumValueOp(QueryContext context, ColumnInfo column, OperatorOptions options) {
		super(context, column, options);
	}

	/**
	 * Replaces the accumulator with the smaller comparable value.
	 */
	@Override
	protected Value applyBound(Accumulator accumulator, Value value) throws Exception {
		// The value replaces the accumulator when the accumulator is empty or compares above the
		// value.
		Value current = accumulator.isEmpty() ? value : (accumulator.compare(value, getColumnIndex()) > 0 ? value : accumulator);
		// Stores a copy so the accumulator does not share state with the input value.
		accumulator.setValue(current.copy());
		return accumulator;
	}

	/**
	 * Minimum values can be cached safely.
	 */
	@Override
	public boolean isCacheable() {
		return true;
	}
}
