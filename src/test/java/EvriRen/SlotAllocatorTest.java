/*
 * Checks a slot allocator that hands out the lowest free number, and a released slot is reused at
 * once. Once collectFreeSlots lists released slots as text, they are held pending and fresh
 * numbers are handed out. reclaimPendingSlots makes them free again.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class SlotAllocatorTest {
    @Test
    void handsOutLowestFreeSlotAndTracksPendingOnes() throws Exception {
        SlotAllocator slots = new SlotAllocator();
        assertEquals(0, slots.acquireSlot());
        assertEquals(1, slots.acquireSlot());
        assertEquals(2, slots.acquireSlot());
        slots.releaseSlot(1);
        assertEquals(1, slots.acquireSlot());
        slots.releaseSlot(2);
        slots.releaseSlot(0);
        // Slots 0 and 2 are now released, and collecting them makes them pending.
        assertEquals(List.of("0", "2"), slots.collectFreeSlots());
        // Pending slots are not handed out until reclaimed.
        assertEquals(3, slots.acquireSlot());
        slots.reclaimPendingSlots();
        assertEquals(0, slots.acquireSlot());
        assertEquals(2, slots.acquireSlot());
    }

    @Test
    void releasingAMissingSlotFails() {
        SlotAllocator slots = new SlotAllocator();
        slots.acquireSlot();
        // Only slot 0 is in use, so releasing 1 fails.
        CatalogException e = assertThrows(CatalogException.class, () -> slots.releaseSlot(1));
        assertEquals("Should not happen.", e.getMessage());
    }
}
