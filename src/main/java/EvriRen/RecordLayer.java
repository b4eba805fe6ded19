package EvriRen;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;

/**
 * An RSA key of one side of the session: the public half, the private half, or both.
 */
class RecordLayer {
	final PublicKey publicKey;
	final PrivateKey privateKey;

	public RecordLayer(PublicKey publicKey, PrivateKey privateKey) {
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}

	/** The modulus length in bits. */
	public int getSize() {
		// Either half gives the modulus; with both null this throws NullPointerException.
		return ((RSAKey) (publicKey != null ? publicKey : privateKey)).getModulus().bitLength();
	}
}
