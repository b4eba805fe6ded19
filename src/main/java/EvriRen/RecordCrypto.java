package EvriRen;

import java.security.Key;
import java.util.Arrays;
import javax.crypto.Cipher;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.jcajce.provider.util.DigestFactory;

/**
 * RSA with PKCS#1 v1.5 padding (RFC 8017) over a RecordLayer key; the JDK's RSA cipher does the work.
 * With the public key the JDK pads with block type 2 (encryption), with the private key with block
 * type 1 (signature).
 */
class RecordCrypto {
	public static byte[] encrypt(RecordLayer key, byte[] data) throws CryptoException {
		// With the public key the padding is block type 2 with random bytes, so the same data
		// encrypts differently each time.
		return rsa(Cipher.ENCRYPT_MODE, key.publicKey, data);
	}

	public static byte[] decrypt(RecordLayer key, byte[] data) throws CryptoException {
		// Needs the private half; a key holding only the public half fails inside rsa.
		return rsa(Cipher.DECRYPT_MODE, key.privateKey, data);
	}

	/**
	 * Signs a hash: raw takes the hash as it is (the MD5+SHA-1 signatures of TLS 1.0/1.1), otherwise
	 * it is wrapped in a DigestInfo for algorithm. blockType 1 is the private-key padding.
	 */
	public static byte[] encryptMac(RecordLayer key, byte[] hash, String algorithm, boolean raw,
			boolean usePrivate, int blockType) throws CryptoException {
		// The DigestInfo names the hash algorithm, so the verifier checks which hash was signed.
		byte[] data = raw ? hash : digestInfo(algorithm, hash);
		// ENCRYPT_MODE with a private key pads with block type 1, the PKCS#1 v1.5 signature form.
		return rsa(Cipher.ENCRYPT_MODE, usePrivate ? key.privateKey : key.publicKey, data);
	}

	/**
	 * Checks a signature made by encryptMac against hash; mode -1 is PKCS#1 v1.5.
	 */
	public static boolean verify(RecordLayer key, byte[] signature, byte[] hash, String algorithm,
			boolean raw, int mode, boolean usePublic) throws CryptoException {
		byte[] recovered;
		try {
			// The public key strips the block type 1 padding and gives back the signed bytes.
			recovered = rsa(Cipher.DECRYPT_MODE, usePublic ? key.publicKey : key.privateKey, signature);
		} catch (CryptoException e) {
			// Any failure to recover counts as a bad signature, not an error.
			return false;
		}
		// The recovered bytes must equal exactly what encryptMac signs for the same raw flag and
		// algorithm.
		return Arrays.equals(recovered, raw ? hash : digestInfo(algorithm, hash));
	}

	private static byte[] digestInfo(String algorithm, byte[] hash) throws CryptoException {
		try {
			// The NULL parameter is what PKCS#1 v1.5 DigestInfo carries; an unknown algorithm name
			// fails in getOID.
			return new DigestInfo(new AlgorithmIdentifier(DigestFactory.getOID(algorithm), DERNull.INSTANCE), hash)
					.getEncoded();
		} catch (Exception e) {
			throw new CryptoException("Unsupported hash algorithm: " + algorithm, e);
		}
	}

	private static byte[] rsa(int mode, Key key, byte[] data) throws CryptoException {
		try {
			// A new Cipher per call, since a Cipher holds state. Data must fit the modulus less 11
			// bytes, e.g. 245 bytes for a 2048-bit key.
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(mode, key);
			return c.doFinal(data);
		} catch (Exception e) {
			throw new CryptoException("RSA operation failed: " + e.getMessage(), e);
		}
	}
}
