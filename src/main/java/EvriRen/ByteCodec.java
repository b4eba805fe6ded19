package EvriRen;

import java.nio.ByteBuffer;

/**
 * Reads big-endian values from a byte range, or writes them into a growing buffer.
 */
class ByteCodec extends ByteAccumulator {
  private final ByteBuffer in;

  public ByteCodec() {
    in = null;
  }

  public ByteCodec(byte[] data, int off, int len) {
    in = ByteBuffer.wrap(data, off, len).slice();
  }

  public int readInt() {
    return in.getInt();
  }

  public byte readByte() {
    return in.get();
  }

  public byte[] readBytes(int n) {
    byte[] b = new byte[n];
    in.get(b);
    return b;
  }

  public int remaining() {
    return in.remaining();
  }

  /** Bytes read so far. */
  public int position() {
    return in.position();
  }

  public void writeInt(int v) {
    writeBytes(ByteUtil.toBytes(v, 4));
  }

  /** A count in one byte. */
  public void writeCount(int n) {
    write(n);
  }
}
