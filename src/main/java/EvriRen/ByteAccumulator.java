package EvriRen;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * A growing byte buffer (the JDK's ByteArrayOutputStream) whose backing array can be worked on in place.
 * The other byte buffers (ByteWriter, ByteArrayBuilder, ByteList, DataBuffer, GrowableBuffer,
 * MessageBuffer, ByteCodec) are this one under the names their callers use.
 */
class ByteAccumulator extends ByteArrayOutputStream {
    void append(byte[] data, int offset, int length) {
        write(data, offset, length);
    }

    void append(byte[] data, int length) {
        write(data, 0, length);
    }

    void append(byte[] data) {
        write(data, 0, data.length);
    }

    void append(byte b) {
        write(b);
    }

    void append(char b) {
        write(b);
    }

    void writeByte(int b) {
        write(b);
    }

    @Override
    public void write(byte[] data) {
        writeBytes(data);
    }

    /** Replaces the content with the first len bytes of data. */
    void set(byte[] data, int len) {
        reset();
        write(data, 0, len);
    }

    void clear() {
        reset();
    }

    /** The backing array; its first size() bytes are the content. */
    byte[] array() {
        return buf;
    }

    byte[] toArray() {
        return toByteArray();
    }

    byte[] getBytes() {
        return toByteArray();
    }

    int length() {
        return count;
    }

    byte[] slice(int from, int to) {
        return Arrays.copyOfRange(buf, from, to);
    }

    void remove(int off, int len) {
        System.arraycopy(buf, off + len, buf, off, count - off - len);
        count -= len;
    }
}
