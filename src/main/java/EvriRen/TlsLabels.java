package EvriRen;

import java.nio.charset.StandardCharsets;

/**
 * Labels of the handshake; concat comes from ByteUtil.
 */
class TlsLabels extends ByteUtil {
	/** TLS 1.3 CertificateVerify context strings (RFC 8446 section 4.4.3). */
	public static final byte[] clientCertificateVerifyLabel = bytes("TLS 1.3, client CertificateVerify");
	public static final byte[] serverCertificateVerifyLabel = bytes("TLS 1.3, server CertificateVerify");
	/** Finished labels of TLS 1.0 to 1.2 (RFC 5246 section 7.4.9). */
	public static final byte[] tls12ClientLabel = bytes("client finished");
	/**
	 * Both Finished labels are 15 bytes long.
	 */
	public static final byte[] tls12ServerLabel = bytes("server finished");
	/** The Sender values of SSL 3.0 Finished (RFC 6101 section 5.6.9), which TlsSession uses for SSL 3.0. */
	public static final byte[] ssl3ClientSender = bytes("CLNT");
	public static final byte[] ssl3ServerSender = bytes("SRVR");

	/**
	 * US-ASCII gives one byte per character; for example "CLNT" gives 4 bytes.
	 */
	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}
}
