package EvriRen;

/**
 * Cursor over structs in a memory block; without a block (memory null) it stands alone.
 */
abstract class StructCursor {
    protected MemoryBlock memory;
    protected int offset;

    protected StructCursor(MemoryBlock memory, int offset) {
        this.memory = memory;
        this.offset = offset;
    }

    /**
     * Leaves memory null and offset 0: the standalone form.
     */
    protected StructCursor() {
    }
}
