/*
 * Join cursor that can hand out rows again, by holding them in a queue between calls. nextRow
 * serves queued rows or a held current row before asking the superclass, and remembers what it
 * returned. finishRow then decides whether that row is queued, held or dropped. onBatchEnd turns
 * queued replay back on when rows are waiting.
 */
package EvriRen;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class RowBufferingCursor extends JoinCursor {
    private Queue<Row> pending = new LinkedList<>();

    private Row current = null;

    private boolean buffering;

    private boolean firstCall = true;

    private int bufferedCount;

    private Row lastRow;

    public RowBufferingCursor(JoinPlan plan) {
        super(plan);
    }

    /**
     * Serves from the queue only while buffering is on and the count is positive; otherwise it
     * returns the held row once and clears it.
     */
    private Row pollBuffered() {
        Row row = null;
        if (this.bufferedCount > 0 && this.buffering) {
            row = this.pending.poll();
            --this.bufferedCount;
        } else {
            row = this.current;
            this.current = null;
        }
        return row;
    }

    /**
     * A matching row is queued, and the result is true only for a left semi join. A non-matching
     * non-last row becomes current and starts buffering. A last row clears the queue and stops
     * buffering, and becomes current only if none is held. The count is then synced to the queue
     * size.
     */
    private boolean offerRow(Row row, boolean last) {
        if (this.isMatching()) {
            this.pending.add(row);
            return this.getJoinType() == JoinType.LEFT_SEMI;
        } else {
            if (last) {
                this.pending.clear();
                this.buffering = false;
                if (this.current == null) {
                    this.current = row;
                }
            } else {
                this.current = row;
                this.buffering = true;
            }
            this.bufferedCount = this.pending.size();
            return !last;
        }
    }


    @Override
    public boolean isSorted() {
        return false;
    }


    @Override
    public boolean takeFirstCall() {
        boolean first = this.firstCall;
        this.firstCall = false;
        return first;
    }


    @Override
    public Row nextRow(Row row) throws Exception {
        // Queued or held rows come first, so a row is read from the superclass only when nothing
        // is waiting.
        Row result = this.pollBuffered();
        if (result == null) {
            result = super.nextRow(row);
        }
        lastRow = result;
        return result;
    }


    @Override
    public boolean finishRow(boolean last) {
        return offerRow(lastRow, last);
    }


    @Override
    public void onBatchEnd(Row row, List<Row> list) throws Exception {
        // A non-empty queue turns buffering back on, so the next nextRow calls replay the queued
        // rows.
        this.bufferedCount = this.pending.size();
        buffering = bufferedCount > 0;
    }
}
