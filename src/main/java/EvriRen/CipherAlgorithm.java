package EvriRen;

/**
 * Base of a cipher algorithm: its legal sizes, the key and IV in use, and the factories of its
 * encryptors and decryptors.
 */
public abstract class CipherAlgorithm {
    protected KeySpecEntry[] legalBlockSizes = new KeySpecEntry[0];
    protected KeySpecEntry[] legalKeySizes = new KeySpecEntry[0];
    protected KeySpecEntry[] legalTagSizes = new KeySpecEntry[0];
    protected int defaultKeySize;
    protected int defaultBlockSize;
    /** Tag length in bits. */
    protected int tagLength;
    private int keyLength;
    private byte[] key;
    private byte[] iv;

    public CipherAlgorithm() throws CryptoException {
    }

    public int getKeyLength() {
        return keyLength;
    }

    /** Sets the key length in bits; it must be one of legalKeySizes. */
    public void setKeyLength(int bits) throws CryptoException {
        if (!KeySpecEntry.allows(legalKeySizes, bits)) {
            throw new CryptoException("Invalid key length: " + bits + " bits.");
        }
        keyLength = bits;
    }

    public byte[] getKey() {
        return key;
    }

    /** Sets the key; its length becomes the key length. */
    public void setKey(byte[] key) throws CryptoException {
        // The length is checked before the key is stored, so a key of an illegal length throws and
        // leaves the old key and length in place. A null key throws NullPointerException here.
        setKeyLength(key.length * 8);
        // The array is copied, so the caller's later writes to it do not change the key held here.
        this.key = key.clone();
    }

    public byte[] getIv() {
        return iv;
    }

    public void setIv(byte[] iv) {
        // The array is copied, so the caller's later writes to it do not change the IV held here.
        this.iv = iv.clone();
    }

    public abstract AeadCipher createEncryptor(byte[] key, byte[] initialisationVector, byte[] aad)
            throws CryptoException;

    public abstract AeadCipher createDecryptor(byte[] key, byte[] initialisationVector, byte[] aad,
                                               byte[] expectedTag) throws CryptoException;

    /** Makes a new random key. */
    public abstract void initKeySchedule() throws CryptoException;

    /** Makes a new random IV. */
    public abstract void initIvSchedule() throws CryptoException;
}
