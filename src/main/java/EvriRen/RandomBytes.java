package EvriRen;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Random bytes from the JDK's SecureRandom, and hash algorithms by name from its MessageDigest.
 */
final class RandomBytes {
    /**
     * One generator, seeded once and shared by all calls.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomBytes() {
    }

    static byte[] generate(int count) {
        // A count of 0 gives an empty array; a negative count throws NegativeArraySizeException.
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** The digest of that name, e.g. SHA1, SHA-256, MD5. */
    static HashAlgorithm createDigest(String name) throws CryptoException {
        try {
            // Names follow MessageDigest's standard names, so "SHA-256" works.
            return new HashAlgorithm(MessageDigest.getInstance(name));
        } catch (NoSuchAlgorithmException e) {
            // Rethrown as the checked CryptoException so callers handle one type.
            throw new CryptoException("Unknown hash algorithm: " + name, e);
        }
    }

    /** Hash size in bits. */
    static int getHashSize(HashAlgorithm digest) {
        // SHA-256's 32 bytes give 256.
        return digest.digest.getDigestLength() * 8;
    }

    /** The hash the last transformFinalBlock computed. */
    static byte[] getHash(HashAlgorithm digest) {
        // A copy, so callers cannot change the stored hash.
        return digest.hash.clone();
    }
}
