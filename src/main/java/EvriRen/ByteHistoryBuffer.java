/*
 * Keeps output history in a GrowableBuffer. Bytes are written literally or copied from earlier
 * output at a distance, and read drains them from readPos. reserve sets the limit that every write
 * checks. Positions are longs but are cast to int to index the buffer.
 */
package EvriRen;

public class ByteHistoryBuffer {

  static int minMatch = 5;
  static int slack = 10;

  private long readPos = 0;
  private long windowStart;
  private long writePos;
  private long capacityEnd;

  GrowableBuffer buffer = new GrowableBuffer();

  public ByteHistoryBuffer() {
    windowStart = 0;
    writePos = 0;
  }

  /**
   * The limit is relative to writePos: at writePos 100, reserve(50) allows writing up to 150.
   */
  public void reserve(long length) {
    capacityEnd = writePos + length;
  }

  public int available() {
    return (int) (writePos - readPos);
  }

  public int read(byte[] buf, int off, int maxLen) {
    // The end position is clamped to writePos so reads never pass written data.
    int end = (int) (readPos + maxLen);

    if (end > writePos) {
      end = (int) writePos;
    }

    byte[] tmp = buffer.slice((int) readPos, end);
    System.arraycopy(tmp, 0, buf, off, tmp.length);

    readPos += tmp.length;

    return tmp.length;
  }

  public boolean write(byte[] buf, int off, int len) {
    int start = (int) writePos;

    // Writes are all or nothing; an oversize write changes nothing.
    if (capacityEnd - start < len) {
      return false;
    }

    writeAt(start, buf, off, len);

    writePos = start + len;

    return true;
  }

  private static void copyBytes(
    byte[] src, int srcPos, byte[] dst, int dstPos, int count) {
    for (int i = 0; i < count; ++i) {
      dst[dstPos + i] = src[srcPos + i];
    }
  }

  /**
   * Bytes past the current size are appended, and those inside it are overwritten.
   */
  private void writeAt(int pos, byte[] buf, int off, int len) {
    for (int i = 0; i < len; ++i) {
      byte b = buf[off + i];

      if (pos + i >= buffer.size()) {
        buffer.append(b);
      } else {
        buffer.array()[pos + i] = b;
      }
    }
  }

  public boolean copyMatch(int distance, int length) {
    int pos = (int) writePos;
    long spaceLeft = capacityEnd - pos;

    assert pos >= windowStart;

    // The source must not start before windowStart: with pos 10 and windowStart 0, distance 11
    // fails and distance 10 passes.
    if (pos - windowStart <= distance - 1) {
      return false;
    }

    // Always writes 16 bytes, but writePos moves by length only, so later writes replace the extra
    // bytes. A distance of at least 8 means the first chunk's source is already written.
    if (length <= 16 && distance >= 8 && spaceLeft >= 16) {
      byte[] tmp = new byte[8];

      copy8(buffer.array(), pos - distance, tmp, 0);
      writeAt(pos, tmp, 0, tmp.length);

      copy8(buffer.array(), pos - distance + 8, tmp, 0);
      writeAt(pos + 8, tmp, 0, tmp.length);
    } else {
      byte[] dataBuf = buffer.array();
      // Zero-fills so the destination range exists before copying.
      int blockLen = pos + length - buffer.size();

      if (blockLen > 0) {
        buffer.append(new byte[blockLen]);
        dataBuf = buffer.array();
      }

      // Both copies go forward one byte at a time, so overlap repeats a pattern; distance 1 with
      // length 4 repeats the last byte four times.
      if (spaceLeft >= length + slack) {
        copyBytes(dataBuf, pos - distance, dataBuf, pos, length);
      } else if (spaceLeft >= length) {
        copyBlock(dataBuf, pos - distance, dataBuf, pos, length);
      } else {
        // writePos is unchanged, though the zero fill may have grown the buffer.
        return false;
      }
    }

    writePos = pos + length;

    return true;
  }

  /**
   * count must be positive, because the do-while copies at least one byte.
   */
  static void copyBlock(
    byte[] src, int srcPos, byte[] dst, int dstPos, int count) {
    assert count > 0;

    do {
      dst[dstPos++] = src[srcPos++];
    } while (--count > 0);
  }

  /**
   * Needs 16 readable bytes at buf[off]. It returns false and writes nothing unless length <= 16,
   * distance >= 21 and at least 16 bytes of space are left.
   */
  public boolean writeFixed16(byte[] buf, int off, int distance, int length) {
    int pos = (int) writePos;
    long spaceLeft = capacityEnd - pos;

    if (length <= 16 && distance >= 16 + minMatch && spaceLeft >= 16) {
      byte[] tmp = new byte[8];

      copy8(buf, off, tmp, 0);
      writeAt(pos, tmp, 0, tmp.length);

      copy8(buf, off + 8, tmp, 0);
      writeAt(pos + 8, tmp, 0, tmp.length);

      writePos = pos + length;

      return true;
    }

    return false;
  }

  private static void copy8(byte[] src, int srcPos, byte[] dst, int dstPos) {
    System.arraycopy(src, srcPos, dst, dstPos, 8);
  }
}
