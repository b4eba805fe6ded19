package EvriRen;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Growable byte array that bytes can be appended to and removed from.
 */
class ByteArrayBuilder extends ByteArrayOutputStream {

  void append(byte[] bytes) {
    write(bytes, 0, bytes.length);
  }

  byte[] getBytes() {
    return toByteArray();
  }

  int length() {
    return count;
  }

  byte[] getBytesFrom(int from) {
    return Arrays.copyOfRange(buf, from, count);
  }

  void remove(int off, int len) {
    System.arraycopy(buf, off + len, buf, off, count - off - len);
    count -= len;
  }
}
