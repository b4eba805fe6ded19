/*
 * Builds the precomputed point tables for elliptic-curve arithmetic in CurveMath, each lazily and
 * once, behind double-checked locking on volatile fields. initTablesOnce derives the affine,
 * projective and extended forms of the base point. initSTables and initQTables read those forms,
 * so initTablesOnce must run first; otherwise they copy default-constructed points. The Q table
 * holds successive doublings of the projective base. The S table holds signed sums of extended
 * multiples, filled in Gray-code order and normalised with one batch inversion. Building the S
 * table also fills encodedKey and, if needed, gfField.
 */
package EvriRen;

class BitsliceTables {
    /**
     * Set by initSTables before the S table is built; buildSTables reads them only through its
     * arguments.
     */
    public static int sboxRows;
    public static int sboxCols;
    public static int sboxDepth;
    /**
     * Null or empty means not built yet; initSTables checks this both outside and inside sLock.
     */
    public static volatile PrecomputedPoint[] sTables = null;

    public static volatile ProjectivePoint[] qTables;

    /**
     * Set as a side effect of buildSTables: the 28-word buffer that holds the reduced value and
     * the product described there.
     */
    public static int[] encodedKey;
    /**
     * Created by initGfField from orderLowWords; buildSTables creates it on first use.
     */
    public static GroupOrder gfField = null;

    /**
     * Filled only by initTablesOnce; the table builders read qBase and rBase.
     */
    private static AffinePoint pBase = new AffinePoint();
    private static ProjectivePoint qBase = new ProjectivePoint();
    private static ExtendedPoint rBase = new ExtendedPoint();
    /**
     * Passed unchanged to GroupOrder as its low words; its length gives lowWordCount.
     */
    private static final int[] orderLowWords =
            new int[]{1420278541, -595116691, 1916432554, -560775795, 1361693039, 1001465014, -2093622250};

    private static volatile Boolean initialized = false;
    private static Object initLock = new Object();
    private static Object sLock = new Object();
    private static Object qLock = new Object();

    public static void initTablesOnce() throws CryptoException {
        // The lock-free check lets later callers return at once; the second check under initLock
        // stops two threads from both deriving the base point.
        if (initialized) {
            return;
        }
        synchronized (initLock) {
            if (initialized) {
                return;
            }
            CurveMath.loadBasePoint(pBase);
            CurveMath.toProjective(qBase, pBase);
            // Order matters: the projective form comes from the affine point, and the extended
            // form from the projective one.
            CurveMath.toExtended(rBase, qBase);

            initialized = true;
        }
    }

    public static void initSTables() throws CryptoException {
        if (sTables == null || sTables.length == 0) {
            synchronized (sLock) {
                if (sTables == null || sTables.length == 0) {
                    // With 8, 4 and 14 the product is 448, which passes the 446 minimum in
                    // buildSTables and gives 8 << 3 = 64 table entries.
                    sboxRows = 8;
                    sboxCols = 4;
                    sboxDepth = 14;
                    sTables = BitsliceTables.buildSTables(sboxRows, sboxCols, sboxDepth);
                }
            }
        }
    }

    public static void initQTables() throws CryptoException {
        if (qTables == null || qTables.length == 0) {
            synchronized (qLock) {
                if (qTables == null || qTables.length == 0) {
                    qTables = BitsliceTables.buildQTables();
                }
            }
        }
    }

    /**
     * Entry t is the base doubled t times, so entry 0 is the base and entry 447 is 2^447 times it.
     * If the static table already exists it is returned; otherwise a new local array is returned
     * and initQTables stores it.
     */
    public static ProjectivePoint[] buildQTables() throws CryptoException {
        // 检查查询表是否已经创建，如果已经创建则直接返回
        if (qTables != null && qTables.length != 0) {
            return qTables;
        }

        // 复制基点，并创建查询表
        ProjectivePoint bCopy = new ProjectivePoint();
        // Works on a copy so the repeated doublings never change qBase.
        CurveMath.copyProjective(bCopy, BitsliceTables.qBase);
        ProjectivePoint[] qTables = new ProjectivePoint[448];
        for (int t = 0; t < qTables.length; t++) {
            qTables[t] = new ProjectivePoint();
        }

        // 设置第一个表
        CurveMath.copyProjective(qTables[0], bCopy);

        // 依次倍点并设置其余表项
        for (int t = 1; t <= qTables.length - 1; t++) {
            CurveMath.doubleProjective(bCopy);
            CurveMath.copyProjective(qTables[t], bCopy);
        }
        return qTables;
    }

    //外部不使用
    private static PrecomputedPoint[] buildSTables(
            int dPrime, int cPrime, int b)
            throws CryptoException {
        if (dPrime < 1 || cPrime < 1 || b < 1
                || dPrime * cPrime * b < 446) {
            return null;
        }

        ExtendedPoint a = new ExtendedPoint();
        ExtendedPoint aCopy = new ExtendedPoint();
        CachedPoint alphaP2 = new CachedPoint();
        int[] sTempNoGray = new int[16];

        if (gfField == null) {
            initGfField();
        }

        CurveMath.copyExtended(a, rBase);
        // aPowTwo[j] holds 2·T_j for the current block. Adding or subtracting it flips the sign of
        // term j in the running sum.
        CachedPoint[] aPowTwo
                = new CachedPoint[cPrime - 1];
        for (int i = 0; i < aPowTwo.length; i++) {
            aPowTwo[i] = new CachedPoint();
        }
        int[][] zValues = new int[dPrime << cPrime - 1][];
        int[][] zInverses = new int[dPrime << cPrime - 1][];
        PrecomputedPoint[] es = new PrecomputedPoint[dPrime << cPrime - 1];//s表大小
        for (int i = 0; i < es.length; i++) {
            es[i] = new PrecomputedPoint();
        }
        for (int i = 0; i < zValues.length; i++) {
            zValues[i] = new int[16];
            zInverses[i] = new int[16];
        }
        int[] yWords = new int[28];
        int valueWordCount =
                dPrime * cPrime * b / 32 + 1;

        if (valueWordCount < 14) {
            throw new CryptoException(
                    "Should not happen.");
        }
        int[] valueWords
                = new int[valueWordCount];
        // All words start at -1 (all bits set). The top word then gets 1 << (bits % 32). For 448
        // bits that is 1 << 0, so the top word wraps to 0 and the 14 lower words stay all ones
        // before the reduction.
        for (int i = 0; i < valueWords.length; i++) {
            valueWords[i] = -1;
        }
        valueWords[valueWords.length - 1]
                = (int) ((valueWords[valueWords.length - 1] & 0xFFFFFFFFL)
                + ((1 << (dPrime * cPrime * b % 32)) & 0xFFFFFFFFL));

        CurveMath.reduceModOrder(valueWords,
                valueWords.length,
                0, BitsliceTables.gfField);
        // Reduced value is odd: it goes in the upper 14 words of yWords and the product in the
        // lower half. Reduced value is even: the two halves swap.
        int valueOffset = 14 * (valueWords[0] & 1);
        int productOffset = 14 * (~valueWords[0] & 1);
        for (int i = 0; i <= 13; i++) {
            yWords[valueOffset + i] = valueWords[i];
        }
        CurveMath.addProduct(yWords, productOffset,
                valueWords,
                14,
                BitsliceTables.gfField.lowWords,
                BitsliceTables.gfField.lowWordCount,
                -1);
        // Adds 1 << topBit (1 << 30 with initGfField's setup) into the last word of the product
        // half.
        if (BitsliceTables.gfField.topBit > 0) {
            yWords[productOffset + BitsliceTables.gfField.wordCount - 1]
                    = (int) ((yWords[productOffset + BitsliceTables.gfField.wordCount - 1] & 0xFFFFFFFFL)
                    + (1 << (BitsliceTables.gfField.topBit) & 0xFFFFFFFFL));
        }
        int grayNext;
        BitsliceTables.encodedKey = yWords;
        // At each column j, a equals T_j. It is added into aCopy, or copied into it when j is 0.
        // It is doubled once, giving aPowTwo[j], then b - 1 more times to reach T_{j+1}. a carries
        // over into the next block. The last column of the last block stops before doubling,
        // because no later term is needed.
        for (int i = 0; i <= dPrime - 1; i++) {
            for (int j = 0; j <= cPrime - 1; j++) {
                if (j > 0) {
                    CurveMath.toCached(alphaP2, a);
                    CurveMath.addCached(aCopy, alphaP2);
                } else {
                    CurveMath.copyExtended(aCopy, a);
                }
                if (j == cPrime - 1 && i == dPrime - 1) {
                    break;
                }
                CurveMath.doubleExtended(a);
                if (j < cPrime - 1) {
                    CurveMath.toCached(aPowTwo[j], a);
                }
                for (int n = 0; n <= b - 2; n++) {
                    CurveMath.doubleExtended(a);
                }
            }

            // 按Gray码顺序保存s表项
            for (int k = 0; k <= (1 << (cPrime - 1)) - 1; k++) {
                int grayCurr = k
                        ^ (k >>> 1);

                grayNext = (((i + 1) << (cPrime - 1)) - 1) ^ (grayCurr);

                // The cached form's z coordinate is kept aside so that all entries can be
                // normalised later with a single batch inversion.
                CurveMath.toCached(alphaP2, aCopy);
                CurveMath.copyPrecomputed(es[grayNext], alphaP2.point);
                CurveMath.copyWords(zValues[grayNext], alphaP2.z);

                // Consecutive Gray codes differ in exactly one bit, so z is a power of two and
                // bitIndex is its position. For k = 0 to 1, Gray goes from 0 to 1, z = 1 and
                // bitIndex = 0. That bit is clear in grayCurr, so 2·T_0 is subtracted.
                if (k < (1 << (cPrime - 1)) - 1) {
                    // 找到下一个Gray码与当前Gray码不同的那一位
                    int z = (((k + 1)
                            ^ ((k + 1) >>> 1))
                            ^ grayCurr);
                    int bitIndex = 0;
                    while (z > 1) {
                        z >>>= 1;
                        bitIndex++;
                    }
                    if ((grayCurr & (1 << bitIndex)) > 0) {
                        CurveMath.addCached(aCopy, aPowTwo[bitIndex]);
                    } else {
                        CurveMath.subtractCached(aCopy, aPowTwo[bitIndex]);
                    }
                }
            }
        }

        // 批量求逆并归一化s表
        CurveMath.batchInvert(zInverses, zValues, dPrime << cPrime - 1);
        // Multiplies each entry's u, v and w by its z inverse, so every stored entry is scaled to
        // z = 1.
        for (int i = 0; i <= (dPrime << cPrime - 1) - 1; i++) {
            CurveMath.mul(sTempNoGray,
                    es[i].u, zInverses[i]);
            CurveMath.reduce(sTempNoGray);
            CurveMath.copyWords(es[i].u, sTempNoGray);
            CurveMath.mul(sTempNoGray,
                    es[i].v, zInverses[i]);
            CurveMath.reduce(sTempNoGray);
            CurveMath.copyWords(es[i].v, sTempNoGray);
            CurveMath.mul(sTempNoGray,
                    es[i].w, zInverses[i]);
            CurveMath.reduce(sTempNoGray);
            CurveMath.copyWords(es[i].w, sTempNoGray);
        }

        // 检查s表是否有效
        if (CurveMath.isZero(zInverses[0]) != 0) {
            throw new CryptoException(
                    "Should not happen.");
        }
        return es;
    }

    /**
     * Uses 14 words with top bit 30; the null check keeps any existing instance.
     */
    public static void initGfField() {
        if (BitsliceTables.gfField == null) {
            int wordCount = 14;
            int topBit = 30;
            int lowWordCount = BitsliceTables.orderLowWords.length;
            BitsliceTables.gfField =
                    new GroupOrder(
                            wordCount,
                            topBit,
                            lowWordCount,
                            BitsliceTables.orderLowWords
                    );

        }
    }
}
