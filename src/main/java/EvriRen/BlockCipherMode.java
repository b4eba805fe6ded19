package EvriRen;

/**
 * Block-cipher mode processor.
 */
class BlockCipherMode extends BaseCipherMode {
	/**
	 * Filled by expandKey from the key given to the constructor.
	 */
	private int[] keyWords = new int[4]; // 128-bit key stored as four 32-bit words.
	private int rounds = 32; // Number of mixing rounds.
	/**
	 * Creates a block-cipher mode processor.
	 *
	 * @param key Secret key.
	 * @param vector Initialization vector.
	 * @param rounds Number of mixing rounds.
	 */
	BlockCipherMode(byte[] key, byte[] vector, int read, int write, int rounds, int maxBlockSize) {
		// Uses blocks of 8 bytes, and this mode always encrypts with padding.
		super(vector, 8, 8, read, write, maxBlockSize);
		CipherRounds.expandKey(key, keyWords);
		this.rounds = rounds;
		forEncryption = true;
		usePadding = true;
	}
	/**
	 * Processes the current block.
	 */
	@Override
	protected void processBlock() throws Exception {
		CipherRounds.processRounds(state, keyWords, rounds);
	}
}
