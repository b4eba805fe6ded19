package EvriRen;

/**
 * Key state of one direction for a TLS cipher suite, the suite given by its IANA number.
 * The key block (or key and IV) and the MAC key are taken in; getOutput gives them back in order.
 */
class BlockCipher extends CipherState {
	/** RSA_EXPORT suites (RFC 2246 appendix A.5), which use a temporary 512-bit RSA key. */
	private static final int[] EXPORT_SUITES = { 0x0003, 0x0006, 0x0008 };
	/** Suites whose PRF and handshake hash is SHA-384 (RFC 5289, RFC 5288, RFC 8446). */
	private static final int[] SHA384_SUITES = { 0x009D, 0x009F, 0xC024, 0xC028, 0xC02C, 0xC030, 0x1302 };

	private final int suite;
	private byte[] key, iv, macKey;

	private BlockCipher(int suite) {
		this.suite = suite;
	}

	public static BlockCipher getInstance(int suite) {
		return new BlockCipher(suite);
	}

	public BlockCipher copy() {
		BlockCipher c = new BlockCipher(suite);
		c.key = key;
		c.iv = iv;
		c.macKey = macKey;
		return c;
	}

	/** Takes this direction's key block. */
	public void update(byte[] keyBlock) throws CryptoException {
		this.key = keyBlock.clone();
		this.iv = null;
	}

	/** Takes this direction's key and IV. */
	public void process(byte[] key, byte[] iv) {
		this.key = key.clone();
		this.iv = iv.clone();
	}

	/** Takes this direction's MAC key. */
	public void doFinal(byte[] macKey) {
		this.macKey = macKey.clone();
	}

	/** The key material held: key (or key block), IV, MAC key, each where set. */
	public byte[] getOutput() {
		ByteWriter w = new ByteWriter();
		for (byte[] b : new byte[][] { key, iv, macKey })
			if (b != null)
				w.writeBytes(b);
		return w.toByteArray();
	}

	/**
	 * 0 (MD5SHA1) before TLS 1.2, else 2 (SHA384) for the SHA-384 suites and 1 (SHA256) for the
	 * rest; DTLS 1.2 (0xFEFD) counts as TLS 1.2.
	 */
	public int hashIndexFor(int version) {
		int v = version & 0xFFFF;
		boolean tls12 = (v >= 771 && v < 0xFE00) || v == 0xFEFD;
		if (!tls12)
			return 0;
		return contains(SHA384_SUITES, suite) ? 2 : 1;
	}

	/** True for the export suites. */
	public boolean supportsExtended() {
		return contains(EXPORT_SUITES, suite);
	}

	private static boolean contains(int[] list, int value) {
		for (int i : list)
			if (i == value)
				return true;
		return false;
	}
}
