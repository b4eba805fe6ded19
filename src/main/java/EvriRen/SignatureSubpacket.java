package EvriRen;

import java.util.Arrays;

/**
 * An OpenPGP signature subpacket (RFC 4880 section 5.2.3.1): a length of one, two or five octets,
 * a type octet whose top bit marks it critical, then the body. Subclasses write and parse the body;
 * a body that was read is parsed on first use.
 */
abstract class SignatureSubpacket {
	protected int type;
	/** The signature version the subpacket belongs to. */
	protected int signatureVersion;
	protected boolean critical;
	/** The shortest body read accepts. */
	protected int minimumLength;
	protected StringHolder text = new StringHolder();

	private byte[] body;
	private int pos;
	/**
	 * Stays true unless read stores a body, so a subpacket built in code is never parsed.
	 */
	private boolean parsed = true;

	protected void init(int type, int signatureVersion, boolean critical) {
		this.type = type;
		this.signatureVersion = signatureVersion;
		this.critical = critical;
	}

	protected abstract void writeBody(ByteList p) throws SshException;

	protected abstract void parseBody() throws SshException;

	public byte[] toBytes() throws SshException {
		ByteList b = new ByteList();
		writeBody(b);
		// The length covers the type octet as well as the body.
		int len = b.size() + 1;
		ByteList out = new ByteList();
		if (len < 192) {
			out.append((char) len);
		} else if (len < 8384) {
			out.append((char) (((len - 192) >> 8) + 192));
			out.append((char) ((len - 192) & 0xff));
		} else {
			out.append((char) 255);
			out.append(ByteUtil.toBytes(len, 4), 4);
		}
		out.append((char) (type | (critical ? 0x80 : 0)));
		out.append(b.toArray(), b.size());
		return out.toArray();
	}

	/** Reads a subpacket of this type at off and returns the offset after it. */
	public int read(byte[] data, int off) throws SshException {
		int first = data[off] & 0xff, len, p;
		if (first < 192) {
			len = first;
			p = off + 1;
		} else if (first < 255) {
			// The reverse of the two-octet form: 195, 40 gives (3 << 8) + 40 + 192 = 1000.
			len = ((first - 192) << 8) + (data[off + 1] & 0xff) + 192;
			p = off + 2;
		} else {
			len = ByteUtil.toInt(data, off + 1, 4);
			p = off + 5;
		}
		// The top bit is the critical flag, so it is masked off before the type is compared.
		if ((data[p] & 0x7f) != type)
			throw new SshException(1, "Subpacket type " + (data[p] & 0x7f) + " where " + type + " was expected.");
		// len includes the type octet, so the body is len - 1 bytes long.
		if (len - 1 < minimumLength || p + len > data.length)
			throw new SshException(1, "Subpacket body too short.");
		critical = (data[p] & 0x80) != 0;
		body = Arrays.copyOfRange(data, p + 1, p + len);
		pos = 0;
		// The body is parsed later, on first use, reading from its start.
		parsed = false;
		return p + len;
	}

	protected void ensureParsed() {
		if (parsed)
			return;
		// Set before parsing, so a body that fails is not parsed again. The SshException is
		// rethrown unchecked.
		parsed = true;
		try {
			parseBody();
		} catch (SshException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	protected int readUnsigned(int n) throws SshException {
		if (pos + n > body.length)
			throw new SshException(1, "Subpacket body too short.");
		int v = ByteUtil.toInt(body, pos, n);
		pos += n;
		return v;
	}

	/** Reads up to max bytes (all when max is negative) of what is left of the body. */
	protected void readRemaining(ByteList into, int max) {
		int n = body.length - pos;
		// A negative max reads everything that is left.
		if (max >= 0 && max < n)
			n = max;
		into.write(body, pos, n);
		pos += n;
	}

	@Override
	public String toString() {
		text = new StringHolder();
		text.append("Subpacket type ").append(type).append(critical ? " (critical)" : "");
		return text.result();
	}
}
