/*
 * For ORDER BY with two keys where the first is already sorted and the second still needs sorting,
 * this class finishes the order. Rows are grouped while the first key stays the same, and each
 * group is emitted when that key changes. init turns the merge on only in that case and logs it;
 * otherwise mergeRows passes rows through unchanged. previousKey and the groups carry across
 * calls, so a group can span batches.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.List;

//按两列排序（ORDER BY col1, col2）时，按首列分组，组内按第二列排序后输出行
class SortedRowMerger {
    private SortSpec firstSorter;
    private SortSpec secondSorter;
    private QueryContext context;

    private SortValue previousKey;

    private SortedRowMap<SortValue, Row> groups;

    public void init(List<SortSpec> sorters, QueryContext sc) throws Exception {
        if (sorters != null && sorters.size() > 1) {
            SortSpec primarySorter = sorters.get(0); //主排序列
            SortSpec secondarySorter = sorters.get(1);
            // Merging applies only when the first key arrives presorted and the second does not;
            // in every other case firstSorter stays null.
            if (primarySorter.isPresorted() && secondarySorter.needsSort()) {
                firstSorter = primarySorter;
                secondSorter = secondarySorter;

            }
        }

        context = sc;

        if (firstSorter != null) {
            // indicate in the query log which sorter completes the ordering
            QueryLog.forSession(sc.getConnection())
                    .log(LogMessage.of("ORDER BY will be completed with partial list : "
                                    + SqlFormatter.getInstance().format(((ExpressionSortSpec) secondSorter).getExpression())),
                            LogCategory.COMMENTS);

            secondSorter.prepare(sc);
            firstSorter.prepare(sc);
            groups = new SortedRowMap<>(sc);
        }
    }

    /**
     * Emits the grouped rows in the order the map yields them, then empties it for the next
     * first-key value.
     */
    private void flushGroups(List<Row> out) {
        for (Row val : groups.values()) {
            out.add(val);
        }
        groups.clear();
    }

    //未启用两列合并时直接返回输入的行。
    //否则首列值变化时输出当前分组；eos 为 true 时输出剩余分组。
    public List<Row> mergeRows(List<Row> rows, boolean eos) throws Exception {
        if (firstSorter == null) {
            return rows;
        } else {
            ArrayList<Row> returnList = new ArrayList<Row>();

            // Each first-key change flushes the group built so far. With first keys A, A, B, the
            // two A rows are emitted when B arrives, and B stays held.
            for (Row e : rows) {
                SortValue k1 = (SortValue) firstSorter.getValue(e);
                if (previousKey != null && previousKey.compare(k1, context) != 0) {
                    flushGroups(returnList);
                }
                previousKey = k1;

                SortValue k2 = (SortValue) secondSorter.getValue(e);
                groups.put(k2, e);
            }

            // Without end of stream the last group is held back, since more rows with the same
            // first key may still come.
            if (eos) {
                flushGroups(returnList);
            }

            return returnList;
        }
    }
}
