/*
 * Evaluates one SQL function call per row and reports its result type. The evaluator comes from
 * the session on first use and is cached, along with the result type and the evaluation context.
 * evaluate fills the shared values array from the argument expressions and passes it to the
 * evaluator. If the function is column-backed, it reads the matching result set column instead.
 */
package EvriRen;

import java.sql.Types;
import java.util.List;

public class FunctionColumn extends AbstractExpression {
	/**
	 * Reused by every evaluate call and overwritten each time. getTypeInfo also passes it to
	 * resolveType, so before the first evaluate it holds only nulls.
	 */
	protected final Object[] values;
	protected final FunctionCall column;
	private final String functionName;
	private final List<SqlExpression> arguments;
	private FunctionEvaluator evaluator;
	private TypeInfo typeInfo;
	private EvaluationContext context;

	public FunctionColumn(final FunctionCall column, final String functionName, final List<SqlExpression> parameters) {
		this.column = column;
		this.functionName = functionName;
		this.arguments = parameters;
		this.evaluator = null;
		this.values = new Object[(this.arguments == null) ? 0 : this.arguments.size()];
		this.context = null;
	}

	@Override
	public Object evaluate(final QueryContext session, final Row row) throws Exception {
		final FunctionEvaluator evaluator = this.getEvaluator(session);
		// Column-backed functions are not computed: the row's value at the mapped column index is
		// returned.
		if (evaluator.isColumnBacked()) {
			final ColumnInfo info = session.findColumn(this.column);
			if (info == null) {
				throw ErrorFactory.create(ErrorCategory.SQL, "Unable to find the '{0}' column in the ResultSet.", new Object[] { this.column.getColumnName() });
			}
			return row.get(info.getIndex());
		}
		int[] argumentTypes = null;
		if (evaluator instanceof TypedFunctionEvaluator)
			argumentTypes = ((TypedFunctionEvaluator)evaluator).getArgumentTypes(); 
		for (int i = 0; i < this.values.length; ++i) {
			final SqlExpression arg = this.arguments.get(i);
			final Object val = (arg == null) ? null : arg.evaluate(session, row);
			// String literals passed where a timestamp is expected are converted first
			if (argumentTypes != null && i < argumentTypes.length && session.isStringConversionEnabled() && arg instanceof LiteralExpression && arg.getTypeInfo(session).sqlType == Types.VARCHAR && argumentTypes[i] == Types.TIMESTAMP && val instanceof String) {
				this.values[i] = session.getConverter().convert(val, null);
			}
			else {
				this.values[i] = val;
			}
		}
		final EvaluationContext context = this.getContext(session);
		// The type is worked out after the values are filled, so the first evaluate decides the
		// cached type. Clearing it in finally keeps the shared context from carrying it into the
		// next call.
		context.setResultType(this.getTypeInfo(session));
		try {
			return evaluator.evaluate(context, this.values);
		}
		finally {
			context.setResultType(null);
		}
	}

	@Override
	public TypeInfo getTypeInfo(final QueryContext session) throws Exception {
		if (this.typeInfo == null) {
			final HubDbConnection dbc = session.getConnection();
			final FunctionEvaluator evaluator = this.getEvaluator(session);
			int type = evaluator.resolveType(this.values);
			// When resolveType returns -99, the backing column's metadata is tried first, then the
			// first argument whose own type is not -99.
			if (-99 == type) {
				if (evaluator.isColumnBacked()) {
					final ColumnInfo info = session.findColumn(this.column);
					if (info != null) {
						this.typeInfo = new TypeInfo(info.getSqlType(), info.getLength(), info.getPrecision(), info.getScale());
					}
				}
				if (this.typeInfo == null && evaluator.inheritsArgumentType() && this.arguments != null) {
					for (int i = 0; i < this.arguments.size(); ++i) {
						final SqlExpression arg = this.arguments.get(i);
						final TypeInfo argumentType = (arg == null) ? null : arg.getTypeInfo(session);
						if (argumentType != null && -99 != argumentType.sqlType) {
							this.typeInfo = argumentType;
							break;
						}
					}
				}
			}
			// Otherwise default length, precision and scale for the type come from TypeDefaults,
			// in that array order.
			if (this.typeInfo == null) {
				final int[] lengths = TypeDefaults.getLengths(dbc, type, null, null, null, false);
				this.typeInfo = new TypeInfo(type, lengths[0], lengths[1], lengths[2]);
			}
		}
		return this.typeInfo;
	}

	@Override
	public FunctionEvaluator getEvaluator(final QueryContext session) throws Exception {
		if (this.evaluator == null) {
			this.evaluator = session.getFunction(this.column);
			if (this.evaluator == null) {
				throw ErrorFactory.create(ErrorCategory.SQL, "The function '{0}' is not supported.", new Object[] { this.functionName });
			}
		}
		return this.evaluator;
	}

	@Override
	public boolean isConstant() throws Exception {
		// Only an evaluator that is already resolved is checked; before that, the arguments alone
		// decide. A null argument makes the call non-constant, and no arguments at all makes it
		// constant.
		if (this.evaluator != null && !this.evaluator.isDeterministic()) {
			return false;
		}
		boolean isConstant = true;
		if (this.arguments != null) {
			for (final SqlExpression parameter : this.arguments) {
				if (parameter == null || !parameter.isConstant()) {
					isConstant = false;
					break;
				}
			}
		}
		return isConstant;
	}

	protected int getArgumentCount() {
		if (this.arguments != null) {
			return this.arguments.size();
		}
		return 0;
	}

	protected SqlExpression getArgument(final int index) {
		return this.arguments.get(index);
	}

	protected EvaluationContext getContext(final QueryContext session) {
		if (this.context == null) {
			this.context = new DefaultEvaluationContext(session.getConnection());
		}
		return this.context;
	}
}
