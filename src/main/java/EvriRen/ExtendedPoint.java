package EvriRen;

/** An Ed448 point (X : Y : Z : T) with x = X/Z, y = Y/Z and T = XY/Z. */
class ExtendedPoint {
    /**
     * Each coordinate is a 16-word int array, and all four start at zero.
     */
    public int[] x = new int[16];
    public int[] y = new int[16];
    public int[] z = new int[16];
    public int[] t = new int[16];
}
