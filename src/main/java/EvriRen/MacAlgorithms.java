package EvriRen;

import java.security.MessageDigest;
import java.security.Provider;
import java.util.Arrays;
import javax.crypto.SecretKeyFactory;
import org.bouncycastle.jcajce.spec.TLSKeyMaterialSpec;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The TLS pseudo-random functions that TlsSession.macRecord picks by version and hash index: a
 * secret (key) expanded over data (label followed by seed) to length bytes. TLS 1.0/1.1 is P_MD5 xor
 * P_SHA-1 (RFC 2246 section 5), TLS 1.2 P_SHA256 or P_SHA384 (RFC 5246 section 5); BouncyCastle's
 * TLS KDFs compute them. SSL 3.0 has its own MD5/SHA-1 expansion (RFC 6101 section 6.2.2).
 */
class MacAlgorithms {
	/**
	 * One provider instance is held, not registered, and passed to each lookup.
	 */
	private static final Provider BC = new BouncyCastleProvider();

	public static byte[] md5Sha1Mac(byte[] secret, byte[] data, int length) throws Exception {
		return prf("TLS10KDF", secret, data, length);
	}

	public static byte[] sha256Mac(byte[] secret, byte[] data, int length) throws Exception {
		return prf("TLB92BLGBXDR795BEK", secret, data, length);
	}

	public static byte[] sha384Mac(byte[] secret, byte[] data, int length) throws Exception {
		return prf("TLP57KQIITVU354LGC", secret, data, length);
	}

	/** MD5(secret + SHA-1("A" + secret + data)) + MD5(secret + SHA-1("BB" + secret + data)) + ... */
	public static byte[] ssl3Mac(byte[] secret, byte[] data, int length) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5"), sha = MessageDigest.getInstance("SHA-1");
		ByteWriter out = new ByteWriter();
		// Each round adds one 16-byte MD5 block, and the output is cut to length, so 48 bytes take
		// three rounds.
		for (int i = 0; out.size() < length; i++) {
			// Round i starts with i + 1 copies of the letter 'A' + i: "A", then "BB", then "CCC".
			for (int j = 0; j <= i; j++)
				sha.update((byte) ('A' + i));
			sha.update(secret);
			sha.update(data);
			md5.update(secret);
			// The secret goes into MD5 before the SHA-1 hash, giving MD5(secret + SHA-1(...));
			// digest resets both for the next round.
			out.writeBytes(md5.digest(sha.digest()));
		}
		return Arrays.copyOf(out.toByteArray(), length);
	}

	private static byte[] prf(String kdf, byte[] secret, byte[] data, int length) throws Exception {
		// The label is empty because data already holds the label followed by the seed.
		return SecretKeyFactory.getInstance(kdf, BC).generateSecret(new TLSKeyMaterialSpec(secret, "", length, data))
				.getEncoded();
	}
}
