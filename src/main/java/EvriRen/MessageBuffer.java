package EvriRen;

/**
 * The bytes a message is encoded into.
 */
class MessageBuffer extends ByteWriter {
	public void writeByte(int b) {
		write(b);
	}

	@Override
	public void write(byte[] data) {
		writeBytes(data);
	}
}
