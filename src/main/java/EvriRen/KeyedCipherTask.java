/*
 * Block task that expands the key into a four-int schedule once during construction, then runs
 * KeyCipher.processBlock on each block with that schedule.
 */
package EvriRen;

class KeyedCipherTask extends BlockTask {
	private int[] keySchedule = new int[4];

	KeyedCipherTask(byte[] key, byte[] data, int offset, int count, int blockSize, int step) {
        super(data, blockSize, blockSize, offset, count, step);

        KeyCipher.expandKey(key, keySchedule);

        initialized = true;
        active =  true;
	}

	@Override
	protected void process() throws Exception {
		KeyCipher.processBlock(block, keySchedule);
	}
}
