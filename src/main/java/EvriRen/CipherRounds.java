package EvriRen;

/**
 * XTEA (Needham and Wheeler, 1997): a 64-bit block, a 128-bit key as four big-endian words, and a
 * given number of rounds (cycles; 32 is the standard). BouncyCastle's XTEAEngine fixes 32 rounds,
 * so the rounds parameter needs this loop of its own. KeyCipher is the same cipher at 32 rounds.
 */
class CipherRounds {
    private static final int DELTA = 0x9E3779B9;

    /**
     * Reads bytes 0 to 15 of key into words 0 to 3, so key needs at least 16 bytes and words at
     * least 4 slots.
     */
    static void expandKey(byte[] key, int[] words) {
        for (int i = 0; i < 4; i++) {
            words[i] = ByteUtil.toInt(key, 4 * i, 4);
        }
    }

    /** Encrypts the 8-byte block in place. */
    static void processRounds(byte[] block, int[] key, int rounds) {
        int v0 = ByteUtil.toInt(block, 0, 4);
        int v1 = ByteUtil.toInt(block, 4, 4);
        int sum = 0;
        for (int i = 0; i < rounds; i++) {
            // The first half picks its key word from the low two bits of sum before DELTA is
            // added. The second half picks from bits 11 and 12 after it is added. Changing that
            // order changes the cipher.
            v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
            sum += DELTA;
            v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
        }
        System.arraycopy(ByteUtil.toBytes(v0, 4), 0, block, 0, 4);
        System.arraycopy(ByteUtil.toBytes(v1, 4), 0, block, 4, 4);
    }

    /** Encrypts the 8-byte block in place with 32 rounds. */
    static void processBlock(byte[] block, int[] key) {
        processRounds(block, key, 32);
    }
}
