/*
 * Mutable per-query state: a plan, four range bounds that start as RangeValue.Empty, limit and
 * offset flags, and parameter names.
 */
package EvriRen;

class QueryState {
    public QueryPlan plan;

    public RangeValue rangeStart = RangeValue.Empty;

    public RangeValue rangeEnd = RangeValue.Empty;

    public RangeValue stepStart = RangeValue.Empty;

    public RangeValue stepEnd = RangeValue.Empty;

    public boolean hasLimit;

    public boolean hasOffset;

    public String[] parameterNames;

    /**
     * Clears only the four range bounds; the plan, flags and parameter names keep their values.
     */
    public void reset() {
        rangeStart = RangeValue.Empty;
        rangeEnd = RangeValue.Empty;
        stepStart = RangeValue.Empty;
        stepEnd = RangeValue.Empty;
    }
}
