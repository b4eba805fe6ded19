package EvriRen;

/**
 * Makes a mask of a given length from a seed.
 */
public abstract class MaskGenerator {
    /**
     * Failures are reported as CryptoException.
     */
    public abstract byte[] deriveKey(byte[] seed, int length) throws CryptoException;
}
