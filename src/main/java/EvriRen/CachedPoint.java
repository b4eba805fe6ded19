package EvriRen;

/** A PrecomputedPoint with its Z. */
class CachedPoint {
    public PrecomputedPoint point = new PrecomputedPoint();
    public int[] z = new int[16];
}
