package EvriRen;

import java.util.List;

public final class NegateExpression extends LocalUpdateColumn {
    private SqlValue cached;

    /**
     * Single-argument NEGATE function node.
     */
    public NegateExpression(SchemaContext context, List<Expression> arguments) {
        super(context, "NEGATE", arguments);
    }


    @Override
    public SqlValue evaluate(RowContext context) throws Exception {
        // The argument of this row context, negated; a null argument gives null.
        Object value = getArgument(0).evaluate(context).get();
        return new SqlValue(value == null ? null : -((Number) value).doubleValue());
    }
}
