package EvriRen;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;

/**
 * Digests and RSA key pairs for TlsSession, and encryption with a PeerInfo key.
 */
class TlsUtils {
	private PeerInfo peerInfo;

	/** "MD5SHA1" is MD5 then SHA-1 of the data (RFC 2246 7.4.9); other names are JDK digest names. */
	public static byte[] digest(String algorithm, byte[] data) throws CryptoException {
		try {
			// MD5SHA1 gives 36 bytes: the 16 of MD5 followed by the 20 of SHA-1.
			if (algorithm.equals("MD5SHA1"))
				return ByteUtil.concat(MessageDigest.getInstance("MD5").digest(data),
						MessageDigest.getInstance("SHA-1").digest(data));
			return MessageDigest.getInstance(algorithm).digest(data);
		} catch (Exception e) {
			throw new CryptoException("Unsupported hash algorithm: " + algorithm, e);
		}
	}

	/** A new RSA key pair of the given size. */
	public static PeerInfo createPeerInfo(int bits) throws CryptoException {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			// A size the provider rejects also ends up as a CryptoException.
			g.initialize(bits);
			return new PeerInfo(g.generateKeyPair());
		} catch (Exception e) {
			throw new CryptoException("Cannot create RSA key: " + e.getMessage(), e);
		}
	}

	public void setPeerInfo(PeerInfo peerInfo) {
		this.peerInfo = peerInfo;
	}

	public byte[] encrypt(byte[] data) throws CryptoException {
		// Uses the PeerInfo set last, which is null before setPeerInfo is called.
		return RecordCrypto.encrypt(peerInfo, data);
	}

	public byte[] decrypt(byte[] data) throws CryptoException {
		return RecordCrypto.decrypt(peerInfo, data);
	}
}
