package EvriRen;

/** A point ready to be added: u = X, v = Y, w = d * T, all over a common Z (1 once normalized). */
class PrecomputedPoint {
    /**
     * Each coordinate is held as 16 ints.
     */
    public int[] u = new int[16];
    public int[] v = new int[16];
    public int[] w = new int[16];
}
