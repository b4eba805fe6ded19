/*
 * Signature subpacket holding a one-byte version and a fingerprint. The fields come either from
 * setters or from parseBody, which reads one unsigned byte as the version and all remaining bytes
 * as the fingerprint. The getters call ensureParsed first, and writeBody emits the same layout.
 */
package EvriRen;

class VersionPacket extends SignatureSubpacket {
	private int version;
	private ByteList fingerprint = new ByteList();

	public VersionPacket() {
		init(33, 4, false);

		version = 4;
		minimumLength = 3;
	}

	public int getVersion() {
		ensureParsed();
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public byte[] getFingerprint() {
		ensureParsed();
		return fingerprint.toArray();
	}

	public int getFingerprintLength() {
		ensureParsed();
		return fingerprint.size();
	}

	public void setFingerprint(byte[] data, int len) {
		fingerprint.set(data, len);
	}

	@Override
	protected void writeBody(ByteList p) throws SshException {
		// Only the low 8 bits are written; for example, version 260 is written as 4.
		p.append((char) (version & 0xff));
		p.append(fingerprint.toArray(), fingerprint.size());
	}

	@Override
	protected void parseBody() throws SshException {
		version = readUnsigned(1);
		fingerprint.clear();
		readRemaining(fingerprint, -1);
	}

	@Override
	public String toString() {
		super.toString();

		this.text.append("\r\n\t\t\tVersion: ");
		this.text.append(getVersion());
		this.text.append("\r\n\t\t\tIssuer Fingerprint: ");
		HexDump.appendHex(getFingerprint(), getFingerprintLength(),
				this.text);

		return this.text.result();
	}
}
