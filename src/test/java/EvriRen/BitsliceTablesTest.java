/*
 * Checks the precomputed edwards448 tables in BitsliceTables against independent BigInteger
 * arithmetic modulo P. fe turns a table's 28-bit limbs into a field number, add and assertOnCurve
 * give the curve law, and both tests call initTablesOnce before building the table they check. The
 * q tables must hold the base point doubled once more at each step. The s tables must hold curve
 * points with a stored product, one chosen entry must match a comb sum, and encodedKey must hold a
 * fixed adjustment value.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import org.junit.jupiter.api.Test;

class BitsliceTablesTest {
    // RFC 8032 section 5.2: edwards448 and its base point.
    static final BigInteger P = BigInteger.TWO.pow(448).subtract(BigInteger.TWO.pow(224)).subtract(BigInteger.ONE);
    static final BigInteger D = BigInteger.valueOf(-39081).mod(P);
    static final BigInteger Q = BigInteger.TWO.pow(446).subtract(
            new BigInteger("13818066809895115352007386748515426880336692474882178609894547503885"));
    static final BigInteger BX = new BigInteger("22458004029592430018760433409989603624678964163256413424612546168695"
            + "0415467406032909029192869357953282578032075146446173674602635247710");
    static final BigInteger BY = new BigInteger("29881921007848149267601793044393067343754404015408024209592824137233"
            + "1506189835876003536878655418784733982303233503462500531545062832660");

    /** A field element of 16 limbs of 28 bits, least significant first. */
    static BigInteger fe(int[] limbs) {
        BigInteger n = BigInteger.ZERO;
        // Horner order from the top limb gives the sum of limbs[i] times 2^(28i); limbs 1 and 2 at
        // positions 0 and 1 give 2·2^28 + 1. Reducing modulo P lets differently carried limb forms
        // compare equal.
        for (int i = 15; i >= 0; i--) {
            n = n.shiftLeft(28).add(BigInteger.valueOf(limbs[i]));
        }
        return n.mod(P);
    }

    /** Affine addition, x3 = (x1y2 + y1x2) / (1 + dx1x2y1y2), y3 = (y1y2 - x1x2) / (1 - dx1x2y1y2). */
    static BigInteger[] add(BigInteger[] a, BigInteger[] b) {
        // t is d·x1·x2·y1·y2, shared by both denominators; it is left unreduced, and only the
        // final coordinates are taken modulo P.
        BigInteger t = D.multiply(a[0]).multiply(b[0]).multiply(a[1]).multiply(b[1]);
        return new BigInteger[] {a[0].multiply(b[1]).add(a[1].multiply(b[0])).multiply(BigInteger.ONE.add(t).modInverse(P)).mod(P),
            a[1].multiply(b[1]).subtract(a[0].multiply(b[0])).multiply(BigInteger.ONE.subtract(t).mod(P).modInverse(P)).mod(P)};
    }

    static void assertOnCurve(BigInteger x, BigInteger y) {
        BigInteger xx = x.multiply(x), yy = y.multiply(y);
        assertEquals(xx.add(yy).mod(P), BigInteger.ONE.add(D.multiply(xx).multiply(yy)).mod(P));
    }

    @Test
    void qTablesHoldTheBasePointAndItsDoublings() throws Exception {
        BitsliceTables.initTablesOnce();
        BitsliceTables.initQTables();
        assertEquals(448, BitsliceTables.qTables.length);
        BigInteger x = BX, y = BY;
        for (ProjectivePoint q : BitsliceTables.qTables) {
            // Dividing by Z turns the projective entry into affine form; a zero Z would make
            // modInverse throw ArithmeticException.
            BigInteger zi = fe(q.z).modInverse(P);
            BigInteger qx = fe(q.x).multiply(zi).mod(P), qy = fe(q.y).multiply(zi).mod(P);
            assertOnCurve(qx, qy);
            // x and y start at the base point and are doubled after each check, so entry i must be
            // 2^i times the base point.
            assertEquals(x, qx);
            assertEquals(y, qy);
            // Affine addition law with both points equal: x3 = 2xy / (1 + dxxyy), y3 = (yy - xx) / (1 - dxxyy).
            BigInteger t = D.multiply(x).multiply(x).multiply(y).multiply(y);
            BigInteger nx = x.multiply(y).shiftLeft(1).multiply(BigInteger.ONE.add(t).modInverse(P)).mod(P);
            y = y.multiply(y).subtract(x.multiply(x)).multiply(BigInteger.ONE.subtract(t).mod(P).modInverse(P)).mod(P);
            x = nx;
        }
    }

    @Test
    void sTablesBuild() throws Exception {
        BitsliceTables.initTablesOnce();
        BitsliceTables.initSTables();
        assertEquals(64, BitsliceTables.sTables.length);
        for (PrecomputedPoint s : BitsliceTables.sTables) {
            BigInteger x = fe(s.u), y = fe(s.v);
            assertOnCurve(x, y);
            // The third coordinate must equal d times x times y for the same point.
            assertEquals(D.multiply(x).multiply(y).mod(P), fe(s.w));
        }
        // Entry 13 is row 1 of the comb with teeth 0b101: 2^56 B - 2^70 B + 2^84 B + 2^98 B.
        BigInteger[] p = {BX, BY}, sum = {BigInteger.ZERO, BigInteger.ONE};
        for (int t = 0; t <= 98; t++) {
            // p is doubled only after this test, so at step t it equals 2^t B; the steps taken are
            // 56, 70, 84 and 98.
            if (t >= 56 && t % 14 == 0) {
                sum = add(sum, t == 70 ? new BigInteger[] {P.subtract(p[0]), p[1]} : p);
            }
            p = add(p, p);
        }
        assertEquals(sum[0], fe(BitsliceTables.sTables[13].u));
        assertEquals(sum[1], fe(BitsliceTables.sTables[13].v));
        // The adjustment: 2^448 - 1 modulo the group order, made even by adding the order if odd.
        BigInteger adj = BigInteger.ZERO;
        for (int i = 13; i >= 0; i--) {
            // Fourteen 32-bit words, least significant first, make 448 bits; the mask reads each
            // int as unsigned, so a set top bit adds 2^31 instead of making the value negative.
            adj = adj.shiftLeft(32).or(BigInteger.valueOf(BitsliceTables.encodedKey[i] & 0xFFFFFFFFL));
        }
        BigInteger r = BigInteger.TWO.pow(448).subtract(BigInteger.ONE).mod(Q);
        assertEquals(r.testBit(0) ? r.add(Q) : r, adj);
    }
}
