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
        // Caches the first evaluation and returns that same value for every later row context.
        if (cached == null) {
            cached = getArgument(0).evaluate(context);
        }
        return cached;
    }
}
