package EvriRen;

/** An Ed448 point (x, y); the coordinates are field elements of CurveMath. */
class AffinePoint {
    public int[] x = new int[16];
    public int[] y = new int[16];
}
