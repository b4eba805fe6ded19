package EvriRen;

import java.security.MessageDigest;

/**
 * A JDK MessageDigest fed through transformBlock and transformFinalBlock.
 */
class HashAlgorithm {
    final MessageDigest digest;
    byte[] hash;

    HashAlgorithm(MessageDigest digest) {
        this.digest = digest;
    }

    /** Hashes the input and copies it to output, when given. */
    int transformBlock(byte[] input, int offset, int length, byte[] output, int outputOffset) {
        // The same offset and length are used for both hashing and copying, and output may be the
        // input array itself.
        digest.update(input, offset, length);
        if (output != null) {
            System.arraycopy(input, offset, output, outputOffset, length);
        }
        return length;
    }

    /** Hashes the last input and finishes the hash. */
    byte[] transformFinalBlock(byte[] input, int offset, int length) {
        digest.update(input, offset, length);
        // digest() also resets the digest, so the next block starts a new hash.
        hash = digest.digest();
        byte[] copy = new byte[length];
        System.arraycopy(input, offset, copy, 0, length);
        // This returns a copy of the last input, not the hash; the hash is in the field hash.
        return copy;
    }

    /** Starts a new hash. */
    void initialize() {
        // Any input hashed since the last final block is discarded.
        digest.reset();
    }
}
