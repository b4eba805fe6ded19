package EvriRen;

/**
 * A growing list of bytes.
 */
class ByteList extends ByteWriter {
	public byte[] toArray() {
		return toByteArray();
	}

	public void set(byte[] data, int len) {
		reset();
		write(data, 0, len);
	}

	public void append(char b) {
		write(b);
	}

	public void append(byte[] data, int len) {
		write(data, 0, len);
	}

	public void clear() {
		reset();
	}
}
