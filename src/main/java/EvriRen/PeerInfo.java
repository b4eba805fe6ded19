package EvriRen;

import java.security.KeyPair;

/**
 * An RSA key pair made for the session (see TlsUtils.createPeerInfo).
 */
class PeerInfo extends RecordLayer {
	public PeerInfo(KeyPair pair) {
		// The keys are passed in the order public key, then private key.
		super(pair.getPublic(), pair.getPrivate());
	}
}
