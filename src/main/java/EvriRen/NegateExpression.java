package EvriRen;

import java.util.List;

public final class NegateExpression extends LocalUpdateColumn {
    private SqlValue cached;

    /**
     * Single-argument NEGATE function node.
     */
    public NegateExpression(SchemaContext row, List<Expression> list) {
        super(row, "NEGATE", list);
    }


    @Override
    public SqlValue evaluate(RowContext context) throws Exception {
        // The argument of this row context, negated; a null argument gives null.
        Object value = getArgument(0).evaluate(context).get();
        return new SqlValue(value == null ? null : -((Number) value).doubleValue());
    }
}
