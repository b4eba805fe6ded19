/*
 * Wraps a BlockCipher and forwards update, process, final and output calls to it. It also tracks a
 * block size, a finished flag and a running counter for callers.
 */
package EvriRen;

class CryptoStream {
	public BlockCipher cipher;

	private int blocksize;

	private boolean finished = false;

	private long counter = 0;

	public void initCipher(int algorithm) throws Exception {
		cipher = BlockCipher.getInstance(algorithm);
	}

	public void setCipher(BlockCipher cipher) throws Exception {
		this.cipher = cipher.copy();
	}

	public int getBlockSize() {
		return blocksize;
	}

	public void setBlockSize(int blocksize) {
		this.blocksize = blocksize;
	}

	/**
	 * Sets finished to true as well as zeroing the counter, so isFinished reports true after a
	 * reset.
	 */
	public void reset() {
		finished = true;
		counter = 0;
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Post-increment: the value before the increment is returned, so the first call after reset
	 * yields 0.
	 */
	public long nextCounter() {
		return counter++;
	}

	public void update(byte[] data) throws CryptoException {
		cipher.update(data);
	}

	public void update(byte[] src, byte[] dest) {
		cipher.process(src, dest);
	}

	public void finish(byte[] buffer) {
		cipher.doFinal(buffer);
	}

	public byte[] getOutput() {
		return cipher.getOutput();
	}
}
