package EvriRen;

/**
 * An address: a memory block and an offset in it.
 */
public class Pointer {
    final MemoryBlock memory;
    /**
     * Both fields are fixed once the pointer is built.
     */
    final int offset;

    public Pointer(MemoryBlock memory, int offset) {
        this.memory = memory;
        this.offset = offset;
    }
}
