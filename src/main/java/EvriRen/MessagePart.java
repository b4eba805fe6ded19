package EvriRen;

import java.util.Arrays;

/**
 * One tagged part of a message: the tag messageType, a DER-style length (short form below 128,
 * else 0x80 + count of length bytes) and the value. read keeps a part once it is complete; a part
 * not yet wholly in the input is left for a later call from the same offset.
 */
abstract class MessagePart {
	public int messageType;
	public boolean complete;
	public byte[] value = EmptyBytes.EMPTY;

	public void encode(MessageBuffer data) throws SshException {
		data.writeByte(messageType);
		// Lengths below 128 take a single byte. For example, 300 bytes encode as 82 01 2C: 0x80
		// plus two length bytes, then 300 big-endian.
		if (value.length < 128) {
			data.writeByte(value.length);
		} else {
			// This counts the bytes needed to hold the length. Lengths of 2^24 and more take four.
			int n = value.length < 256 ? 1 : value.length < 65536 ? 2 : value.length < 16777216 ? 3 : 4;
			data.writeByte(0x80 + n);
			data.write(ByteUtil.toBytes(value.length, n));
		}
		data.write(value);
	}

	protected int parse(byte[] input, int off) {
		// The tag byte and the first length byte must both be present before anything is read.
		if (off + 2 > input.length)
			return off;
		int len = input[off + 1] & 0xff, p = off + 2;
		// The low seven bits give how many length bytes follow.
		if (len > 127) {
			int n = len & 0x7f;
			if (p + n > input.length)
				return off;
			len = ByteUtil.toInt(input, p, n);
			p += n;
		}
		// If any part is missing, this returns off and leaves value and complete unchanged, so a
		// later call can start again from the same offset.
		if (p + len > input.length)
			return off;
		value = Arrays.copyOfRange(input, p, p + len);
		complete = true;
		return p + len;
	}

	/** Parses from off unless complete; returns the offset after what was taken. */
	public int read(byte[] input, int off) {
		return complete ? off : parse(input, off);
	}

	protected int peekByte(byte[] input, int i) {
		return input[i] & 0xff;
	}

	/** Skips zero padding bytes. */
	protected int skipPadding(byte[] input, int idx) {
		// Stops at the first nonzero byte or at the end of input.
		while (idx < input.length && input[idx] == 0)
			idx++;
		return idx;
	}
}
