/*
 * Stretches a seed into a mask of any requested length by hashing the seed with a four-byte
 * counter and concatenating the digests. The digest algorithm defaults to SHA1 and can be replaced
 * through setAlgorithm before deriveKey runs. Each deriveKey call creates a fresh digest.
 */
package EvriRen;

public class HashKeyDerivation extends MaskGenerator
{
    private String algorithm;
    
    public HashKeyDerivation() {
        super();
        this.algorithm = "SHA1";
    }
    
    public void setAlgorithm(final String algorithm) throws Exception {
        if (algorithm == null) {
            throw new NullArgumentException("value");
        }
        this.algorithm = algorithm;
    }
    
    public byte[] deriveKey(final byte[] seed, final int length) throws CryptoException {
        if (seed == null) {
            throw new NullArgumentException("rgbSeed");
        }
        if (length < 0) {
            throw new IndexOutOfBoundsException("Argument cannot be negative (cbReturn).");
        }
        final byte[] mask = new byte[length];
        final HashAlgorithm digest = RandomBytes.createDigest(this.algorithm);
        final byte[] counterBytes = new byte[4];
        // Bytes per block, since getHashSize reports bits.
        final int hashSize = RandomBytes.getHashSize(digest) / 8;
        int counter = 0;
        int i = 0;
        // Each block hashes the seed followed by a big-endian counter
        while (i < length) {
            counterBytes[0] = (byte)(counter >> 24);
            counterBytes[1] = (byte)(counter >> 16);
            counterBytes[2] = (byte)(counter >> 8);
            counterBytes[3] = (byte)counter;
            final byte[] blockOutput = new byte[seed.length];
            digest.transformBlock(seed, 0, seed.length, blockOutput, 0);
            digest.transformFinalBlock(counterBytes, 0, 4);
            final byte[] hash = RandomBytes.getHash(digest);
            // The last block is cut to fit. With a 20-byte digest and length 50, counters 0 and 1
            // fill bytes 0 to 39 and counter 2 supplies only 10 bytes. A length of 0 returns an
            // empty array.
            if (hashSize <= length - i) {
                System.arraycopy(hash, 0, mask, i, hashSize);
            }
            else {
                System.arraycopy(hash, 0, mask, i, length - i);
            }
            // Reset before the next counter value is hashed with the seed.
            digest.initialize();
            ++counter;
            i += hashSize;
        }
        return mask;
    }
}
