package EvriRen;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A block of native memory (a direct buffer in native byte order).
 */
public class MemoryBlock {
    private final ByteBuffer memory;

    public MemoryBlock(int size) {
        // Native order matches how the platform stores longs; offsets are in bytes, and one within
        // 8 bytes of the end throws.
        memory = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
    }

    public long getLong(int offset) {
        return memory.getLong(offset);
    }

    public void putLong(int offset, long value) {
        memory.putLong(offset, value);
    }
}
