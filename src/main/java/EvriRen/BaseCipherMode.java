package EvriRen;

/**
 * Runs a block cipher in CFB mode (full-block feedback) with PKCS#7 padding when usePadding is
 * set. CFB uses only the cipher's forward direction, so processBlock always encrypts state in
 * place; forEncryption says whether the data is encrypted (padding added) or decrypted (padding
 * removed).
 */
abstract class BaseCipherMode {
    protected final byte[] iv;
    protected final int blockSize;
    protected final int ivSize;
    /** Input and output blocks per step, kept for callers; update and doFinal take any length. */
    protected final int read;
    protected final int write;
    protected final int maxBlockSize;
    /** The block processBlock works on in place. */
    protected byte[] state;
    protected boolean forEncryption = true;
    protected boolean usePadding;
    private byte[] register;
    private int position;
    private ByteAccumulator pending = new ByteAccumulator();

    BaseCipherMode(byte[] iv, int blockSize, int ivSize, int read, int write, int maxBlockSize) {
        this.iv = iv;
        this.blockSize = blockSize;
        this.ivSize = ivSize;
        this.read = read;
        this.write = write;
        this.maxBlockSize = maxBlockSize;
        this.state = new byte[blockSize];
        this.register = iv.clone();
    }

    protected abstract void processBlock() throws Exception;

    /** Processes the whole blocks so far; decrypting with padding keeps the last one back. */
    public byte[] update(byte[] input, int offset, int length) throws Exception {
        pending.append(input, offset, length);
        int blocks = pending.size() / blockSize - (forEncryption || !usePadding ? 0 : 1);
        return run(Math.max(blocks, 0) * blockSize);
    }

    /** Processes the rest, adds or removes the padding, and starts again from the IV. */
    public byte[] doFinal(byte[] input, int offset, int length) throws Exception {
        pending.append(input, offset, length);
        if (forEncryption && usePadding) {
            int pad = blockSize - pending.size() % blockSize;
            for (int i = 0; i < pad; i++) {
                pending.write(pad);
            }
        }
        byte[] output = run(pending.size());
        register = iv.clone();
        position = 0;
        if (forEncryption || !usePadding) {
            return output;
        }
        int pad = output.length == 0 ? 0 : output[output.length - 1] & 0xFF;
        if (pad < 1 || pad > blockSize || pad > output.length) {
            throw new CryptoException("Invalid padding.");
        }
        byte[] unpadded = new byte[output.length - pad];
        System.arraycopy(output, 0, unpadded, 0, unpadded.length);
        return unpadded;
    }

    private byte[] run(int count) throws Exception {
        byte[] data = pending.array();
        byte[] output = new byte[count];
        for (int i = 0; i < count; i++, position++) {
            int j = position % blockSize;
            if (j == 0) {
                System.arraycopy(register, 0, state, 0, blockSize);
                processBlock();
            }
            output[i] = (byte) (data[i] ^ state[j]);
            register[j] = forEncryption ? output[i] : data[i];
        }
        ByteAccumulator rest = new ByteAccumulator();
        rest.append(data, count, pending.size() - count);
        pending = rest;
        return output;
    }
}
