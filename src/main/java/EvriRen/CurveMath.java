package EvriRen;

import java.math.BigInteger;
import org.bouncycastle.math.ec.rfc7748.X448Field;

/**
 * Ed448 of RFC 8032: x^2 + y^2 = 1 + d x^2 y^2 with d = -39081 over p = 2^448 - 2^224 - 1. A field
 * element is an int[16] of 28-bit limbs, the layout of BouncyCastle's X448Field, which does the
 * field arithmetic. BouncyCastle keeps its Ed448 point types to itself, so the point formulas are
 * here: RFC 8032 5.2.4 doubling for projective points, Hisil-Wong-Carter-Dawson (2008) addition and
 * doubling for extended ones. Numbers modulo the group order are done with BigInteger.
 */
final class CurveMath {
    /**
     * p = 2^448 - 2^224 - 1, the prime all coordinates are reduced by.
     */
    private static final BigInteger P =
            BigInteger.ONE.shiftLeft(448).subtract(BigInteger.ONE.shiftLeft(224)).subtract(BigInteger.ONE);
    /**
     * The negative d goes through element, whose mod P turns it into its non-negative residue.
     */
    private static final int[] D = element(BigInteger.valueOf(-39081));
    private static final int[] BASE_X = element(new BigInteger("22458004029592430018760433409989603624678964163256413424612546168695"
            + "0415467406032909029192869357953282578032075146446173674602635247710"));
    private static final int[] BASE_Y = element(new BigInteger("29881921007848149267601793044393067343754404015408024209592824137233"
            + "1506189835876003536878655418784733982303233503462500531545062832660"));

    private CurveMath() {
    }

    /**
     * Turns a number of any sign into limbs: reduce mod P, reverse to little-endian, then decode.
     */
    private static int[] element(BigInteger value) {
        // toByteArray is big-endian and adds a leading sign byte when the top bit is set, so it
        // can give 57 bytes.
        byte[] be = value.mod(P).toByteArray();
        byte[] le = new byte[56];
        // Stops at 56 bytes, so a leading sign byte is dropped; shorter values leave the high
        // bytes zero.
        for (int i = 0; i < 56 && i < be.length; i++) {
            le[i] = be[be.length - 1 - i];
        }
        int[] z = X448Field.create();
        X448Field.decode448(le, 0, z, 0);
        return z;
    }

    static void loadBasePoint(AffinePoint r) {
        copyWords(r.x, BASE_X);
        copyWords(r.y, BASE_Y);
    }

    static void toProjective(ProjectivePoint r, AffinePoint p) {
        copyWords(r.x, p.x);
        copyWords(r.y, p.y);
        X448Field.one(r.z);
    }

    /** (X : Y : Z) to (XZ : YZ : Z^2 : XY). */
    static void toExtended(ExtendedPoint r, ProjectivePoint p) {
        // Copies the inputs first, because r.x and r.y are written before x and y are read again
        // for T. This still holds if r shares arrays with p.
        int[] x = p.x.clone(), y = p.y.clone(), z = p.z.clone();
        X448Field.mul(x, z, r.x);
        X448Field.mul(y, z, r.y);
        X448Field.sqr(z, r.z);
        // Z' = Z^2 and T' = XY, so T'/Z' = xy, the rule extended points keep.
        X448Field.mul(x, y, r.t);
    }

    static void toCached(CachedPoint r, ExtendedPoint p) {
        copyWords(r.point.u, p.x);
        copyWords(r.point.v, p.y);
        // Stores d*T, so addCached's C = T1 * w is d*T1*T2 with no extra multiplication.
        X448Field.mul(p.t, D, r.point.w);
        copyWords(r.z, p.z);
    }

    static void copyWords(int[] r, int[] a) {
        System.arraycopy(a, 0, r, 0, 16);
    }

    static void copyProjective(ProjectivePoint r, ProjectivePoint p) {
        copyWords(r.x, p.x);
        copyWords(r.y, p.y);
        copyWords(r.z, p.z);
    }

    static void copyExtended(ExtendedPoint r, ExtendedPoint p) {
        copyWords(r.x, p.x);
        copyWords(r.y, p.y);
        copyWords(r.z, p.z);
        copyWords(r.t, p.t);
    }

    static void copyPrecomputed(PrecomputedPoint r, PrecomputedPoint p) {
        copyWords(r.u, p.u);
        copyWords(r.v, p.v);
        copyWords(r.w, p.w);
    }

    private static void add(int[] a, int[] b, int[] r) {
        X448Field.add(a, b, r);
        // Carries after each add, so sums such as h + h stay within the limb widths that mul and
        // sqr are given.
        X448Field.carry(r);
    }

    /** RFC 8032 5.2.4: B = (X+Y)^2, C = X^2, D = Y^2, E = C+D, H = Z^2, J = E-2H; (B-E)J : E(C-D) : EJ. */
    static void doubleProjective(ProjectivePoint p) {
        int[] b = X448Field.create(), c = X448Field.create(), d = X448Field.create();
        int[] e = X448Field.create(), h = X448Field.create(), j = X448Field.create();
        add(p.x, p.y, b);
        X448Field.sqr(b, b);
        X448Field.sqr(p.x, c);
        X448Field.sqr(p.y, d);
        add(c, d, e);
        X448Field.sqr(p.z, h);
        // h now holds 2Z^2, the 2H the formula uses.
        add(h, h, h);
        X448Field.sub(e, h, j);
        X448Field.sub(b, e, b);
        // Every read of p's coordinates comes before this first write, so p is updated in place.
        X448Field.mul(b, j, p.x);
        X448Field.sub(c, d, c);
        X448Field.mul(e, c, p.y);
        X448Field.mul(e, j, p.z);
    }

    /** A = X^2, B = Y^2, C = 2Z^2, E = (X+Y)^2-A-B, G = A+B, F = G-C, H = A-B; EF : GH : FG : EH. */
    static void doubleExtended(ExtendedPoint p) {
        int[] a = X448Field.create(), b = X448Field.create(), c = X448Field.create();
        int[] e = X448Field.create(), f = X448Field.create(), g = X448Field.create(), h = X448Field.create();
        X448Field.sqr(p.x, a);
        X448Field.sqr(p.y, b);
        // c becomes 2Z^2 after the next add; p.t is never read and is only written by finish.
        X448Field.sqr(p.z, c);
        add(c, c, c);
        add(p.x, p.y, e);
        X448Field.sqr(e, e);
        add(a, b, g);
        X448Field.sub(e, g, e);
        X448Field.sub(g, c, f);
        X448Field.sub(a, b, h);
        finish(p, e, f, g, h);
    }

    /** A = X1 u, B = Y1 v, C = T1 w, D = Z1 z, E = (X1+Y1)(u+v)-A-B, F = D-C, G = D+C, H = B-A. */
    static void addCached(ExtendedPoint p, CachedPoint q) {
        int[] a = X448Field.create(), b = X448Field.create(), c = X448Field.create(), d = X448Field.create();
        int[] e = X448Field.create(), f = X448Field.create(), g = X448Field.create(), h = X448Field.create();
        X448Field.mul(p.x, q.point.u, a);
        X448Field.mul(p.y, q.point.v, b);
        X448Field.mul(p.t, q.point.w, c);
        X448Field.mul(p.z, q.z, d);
        add(p.x, p.y, e);
        add(q.point.u, q.point.v, f);
        X448Field.mul(e, f, e);
        add(a, b, g);
        X448Field.sub(e, g, e);
        X448Field.sub(d, c, f);
        add(d, c, g);
        X448Field.sub(b, a, h);
        finish(p, e, f, g, h);
    }

    /** Adds the negation (-x, y) of q. */
    static void subtractCached(ExtendedPoint p, CachedPoint q) {
        CachedPoint n = new CachedPoint();
        // Negating u (X) and w (d*T) gives -q, because t = xy changes sign with x.
        X448Field.negate(q.point.u, n.point.u);
        copyWords(n.point.v, q.point.v);
        X448Field.negate(q.point.w, n.point.w);
        copyWords(n.z, q.z);
        addCached(p, n);
    }

    /**
     * Reads only e, f, g and h, so writing into p here cannot spoil the inputs.
     */
    private static void finish(ExtendedPoint p, int[] e, int[] f, int[] g, int[] h) {
        X448Field.mul(e, f, p.x);
        X448Field.mul(g, h, p.y);
        X448Field.mul(e, h, p.t);
        X448Field.mul(f, g, p.z);
    }

    static void mul(int[] r, int[] a, int[] b) {
        X448Field.mul(a, b, r);
    }

    /** Brings the element to its canonical limbs. */
    static void reduce(int[] a) {
        X448Field.normalize(a);
    }

    /** -1 when a is zero, else 0. */
    static int isZero(int[] a) {
        // Normalizes a copy, because a zero with non-canonical limbs would not read as zero, and a
        // is left unchanged.
        int[] n = a.clone();
        X448Field.normalize(n);
        return X448Field.isZero(n);
    }

    /** r[i] = 1 / a[i] for i < n, with one inversion (Montgomery's trick). */
    static void batchInvert(int[][] r, int[][] a, int n) {
        // Needs n >= 1, and r[i] and a[i] must be different arrays, because a[i] is read after
        // r[i] is written. For n = 3: r = a0, a0a1, a0a1a2; inverse = 1/(a0a1a2); then r2 = 1/a2,
        // r1 = 1/a1, r0 = 1/a0. A zero a[i] makes the product zero, so no entry gets an inverse.
        copyWords(r[0], a[0]);
        for (int i = 1; i < n; i++) {
            X448Field.mul(r[i - 1], a[i], r[i]);
        }
        int[] inverse = X448Field.create();
        X448Field.inv(r[n - 1], inverse);
        for (int i = n - 1; i > 0; i--) {
            X448Field.mul(inverse, r[i - 1], r[i]);
            X448Field.mul(inverse, a[i], inverse);
            X448Field.normalize(r[i]);
        }
        copyWords(r[0], inverse);
        X448Field.normalize(r[0]);
    }

    private static BigInteger toNumber(int[] words, int offset, int count) {
        BigInteger n = BigInteger.ZERO;
        for (int i = count - 1; i >= 0; i--) {
            // Words are little-endian; the mask reads each one as unsigned.
            n = n.shiftLeft(32).or(BigInteger.valueOf(words[offset + i] & 0xFFFFFFFFL));
        }
        return n;
    }

    private static void toWords(BigInteger n, int[] words, int offset, int count) {
        // mod is never negative, so a negative n is stored as its two's complement. For example,
        // -1 with count 2 gives two words of -1.
        n = n.mod(BigInteger.ONE.shiftLeft(32 * count));
        for (int i = 0; i < count; i++, n = n.shiftRight(32)) {
            words[offset + i] = n.intValue();
        }
    }

    /** a[0, count) plus carry * 2^(32 count), reduced modulo the order, written back to a[0, count). */
    static void reduceModOrder(int[] a, int count, int carry, GroupOrder order) {
        // q = 2^(32(wordCount - 1) + topBit) minus the low words of the order.
        BigInteger q = BigInteger.ONE.shiftLeft(32 * (order.wordCount - 1) + order.topBit)
                .subtract(toNumber(order.lowWords, 0, order.lowWordCount));
        // carry is read as unsigned and added above the top word.
        BigInteger n = toNumber(a, 0, count).add(BigInteger.valueOf(carry & 0xFFFFFFFFL).shiftLeft(32 * count));
        toWords(n.mod(q), a, 0, count);
    }

    /** r[offset, offset + count) = a[0, count) + factor * m[0, mCount), modulo 2^(32 count); factor is signed. */
    static void addProduct(int[] r, int offset, int[] a, int count, int[] m, int mCount, int factor) {
        // factor may be negative; a negative sum wraps modulo 2^(32 count) in toWords.
        BigInteger n = toNumber(a, 0, count).add(toNumber(m, 0, mCount).multiply(BigInteger.valueOf(factor)));
        toWords(n, r, offset, count);
    }
}
