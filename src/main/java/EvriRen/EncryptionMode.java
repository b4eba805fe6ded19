package EvriRen;

/**
 * Base of an AEAD encryptor: update passes each chunk to the processAad hook, doFinal ends it.
 */
abstract class EncryptionMode {
    protected final byte[] iv;
    protected final int blockSize;
    protected final int ivSize;
    /** Input and output blocks per step, kept for callers; the hooks take any length. */
    protected final int read;
    protected final int write;
    /** Tag length in bits. */
    protected final int tagLength;
    /** The input is only collected until doFinal, so update returns no output. */
    protected boolean buffersInput;
    protected boolean usesTag;
    protected boolean handlesPadding;
    /**
     * Set only after initialize returns, so a failed initialize is tried again on the next update.
     */
    private boolean initialized;

    EncryptionMode(byte[] iv, int blockSize, int ivSize, int read, int write, int tagLength) {
        this.iv = iv;
        this.blockSize = blockSize;
        this.ivSize = ivSize;
        this.read = read;
        this.write = write;
        this.tagLength = tagLength;
    }

    protected abstract void initialize() throws Exception;

    protected abstract void processAad(byte[] input, int offset, int length, byte[] output, int outputOffset)
            throws Exception;

    public abstract byte[] doFinal(byte[] input, int offset, int length) throws Exception;

    public byte[] update(byte[] input, int offset, int length) throws Exception {
        if (!initialized) {
            initialize();
            initialized = true;
        }
        // When the input is only collected, the shared empty array is returned; processAad must
        // not write into it.
        byte[] output = buffersInput ? EmptyBytes.EMPTY : new byte[length];
        // Otherwise the output has the input's length, filled from index 0.
        processAad(input, offset, length, output, 0);
        return output;
    }
}
