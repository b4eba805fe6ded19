package EvriRen;

import java.util.Arrays;

/**
 * Byte buffer whose backing array can be written in place.
 */
class GrowableBuffer extends ByteArrayBuilder {

  void append(byte b) {
    write(b);
  }

  /** The live backing array; it may be longer than size(). */
  byte[] array() {
    return buf;
  }

  byte[] slice(int from, int to) {
    return Arrays.copyOfRange(buf, from, to);
  }
}
