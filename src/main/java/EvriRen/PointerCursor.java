package EvriRen;

/**
 * Cursor over a 16-byte struct whose value is a long at offset 8; without memory it keeps the
 * value in a field.
 */
class PointerCursor extends StructCursor {
    private long pendingValue;

    public PointerCursor(MemoryBlock memory, int offset) {
        super(memory, offset);
    }

    public PointerCursor() {
        super();
    }

    public long getValue() {
        if (memory == null) {
            return pendingValue;
        }
        return memory.getLong(offset + 8);
    }

    public void setValue(long value) {
        if (memory == null) {
            pendingValue = value;
        } else {
            memory.putLong(offset + 8, value);
        }
    }

    public static Pointer toPointer(PointerCursor ptr) {
        return new Pointer(ptr.memory,
                ptr.offset);
    }

    public int advance(int by) {
        int struct_size = 16;
        // Moves by whole structs: advance(2) adds 32 bytes.
        offset += by * struct_size;
        return offset;
    }
}
