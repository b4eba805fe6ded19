package EvriRen;

/** An Ed448 point (X : Y : Z) with x = X/Z, y = Y/Z. */
class ProjectivePoint {
    /**
     * These fields are the projective X, Y and Z, not the affine x and y.
     */
    public int[] x = new int[16];
    public int[] y = new int[16];
    public int[] z = new int[16];
}
