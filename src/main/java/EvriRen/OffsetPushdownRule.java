/*
 * Rewrites a SELECT with OFFSET: the offset is removed from a cloned query, and that query is
 * wrapped in an outer query with a generated unique name that applies the offset. If a LIMIT is
 * present and the context has no Offset feature, the LIMIT stays on the inner query; otherwise it
 * moves to the wrapper.
 */
package EvriRen;

public class OffsetPushdownRule extends RewriteRule {
	public OffsetPushdownRule(final RuleContext context) {
		super(context);
	}

	/**
	 * True when the call, or any function nested in its arguments at any depth, has a special
	 * name.
	 */
	private static boolean hasSubquery(final FunctionCall col) {
		if (FunctionNames.isSpecial(col.getFunctionName())) {
			return true;
		}
		for (final AbstractCursor node : col.getArguments()) {
			if (node instanceof FunctionCall && hasSubquery((FunctionCall)node)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isFlat(final CloneableList<SelectItem> columns) {
		for (final SelectItem col : columns) {
			if (col instanceof FunctionCall && hasSubquery((FunctionCall)col)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	@Override
	protected SelectQuery apply(final RuleContext context, final RuleCall ruleCall) throws Exception {
		final QueryNode query = context.getQuery();
		if (!(query instanceof SelectQuery)) {
			return null;
		}
		SelectQuery select = (SelectQuery)context.getQuery().clone();
		final AbstractCursor sourceLimit = select.getLimit();
		final AbstractCursor sourceOffset = select.getOffset();
		final boolean usingLocalLimit = sourceLimit != null && context.getFeature(QueryFeature.Offset) == null;
		select.setOffset(null);
		if (!usingLocalLimit) {
			// The limit moves to the wrapping query.
			select.setLimit(null);
			final Object innerResult = context.getResult(query.getId());
			// The offset is also handed on for the inner query only when its result is a remote
			// subquery and the query is plain. Plain means no DISTINCT, LIMIT, GROUP BY, ORDER BY,
			// WHERE or HAVING, and no column that calls a special function.
			final boolean remoteOffset = innerResult instanceof SubqueryResult && ((SubqueryResult)innerResult).isRemote() && (!select.isDistinct() && sourceLimit == null && (select.getGroupBy() == null || select.getGroupBy().size() == 0) && (select.getOrderBy() == null || select.getOrderBy().size() == 0) && select.getWhere() == null && select.getHaving() == null && isFlat(select.getColumns()));
			if (remoteOffset) {
				select = new WrappedSelect(select, true, WrappedSelect.Mode.Immediate);
				ruleCall.addOffset(select.getId(), (AbstractCursor)sourceOffset.clone());
			}
		}
		SelectQuery wrapper = this.wrap(select, this.uniqueName("NESTED_QUERY_mq1234567890"), sourceOffset);
		if (!usingLocalLimit) {
			wrapper.setLimit(sourceLimit);
		}
		return wrapper;
	}
}
