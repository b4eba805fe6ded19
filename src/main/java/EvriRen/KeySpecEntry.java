package EvriRen;

/**
 * A range of legal sizes in bits: from min to max in steps of step (a step of 0 allows min only).
 */
class KeySpecEntry {
    public final int min;
    public final int max;
    public final int step;

    KeySpecEntry(int min, int max, int step) {
        this.min = min;
        this.max = max;
        this.step = step;
    }

    /** Whether one of the entries allows size. */
    static boolean allows(KeySpecEntry[] entries, int size) {
        for (KeySpecEntry e : entries) {
            // A size must lie in [min, max] and be min plus a multiple of step: min 128, max 256,
            // step 64 allows 128, 192 and 256.
            if (size >= e.min && size <= e.max && (e.step == 0 ? size == e.min : (size - e.min) % e.step == 0)) {
                return true;
            }
        }
        return false;
    }
}
