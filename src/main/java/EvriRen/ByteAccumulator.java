package EvriRen;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte buffer (the JDK's ByteArrayOutputStream) whose backing array can be worked on in place.
 */
class ByteAccumulator extends ByteArrayOutputStream {
    void append(byte[] data, int offset, int length) {
        write(data, offset, length);
    }

    /** The backing array; its first size() bytes are the content. */
    byte[] array() {
        return buf;
    }
}
