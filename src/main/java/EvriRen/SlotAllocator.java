package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allocates numbered slots and tracks their state.
 * 
 */
class SlotAllocator
{
    /** This status means the slot is in use. */
    private static int ACTIVE = 1;

    /** This status means the slot was collected by collectFreeSlots. */
    private static int PENDING = 2;

    /** This status means the slot was released and can be reused. */
    private static int FREE = 3;
    
    /** Used for synchronization. */
    private Object lock = new Object();
    
    /** This is the collection of all slots. */
    private List<Integer> slots = new ArrayList<Integer>();
    
    /**
     * Creates a new instance of SlotAllocator. 
     */
    public SlotAllocator()
    {
    }

    /**
     * This method returns the names of all FREE slots, as produced by
     * SettingsUtil.fromInt, and sets those slots to PENDING.
     */
    public ArrayList<String> collectFreeSlots()
    {
        // A slot moves FREE to PENDING here and stays out of acquireSlot's reach until
        // reclaimPendingSlots or releaseSlot sets it FREE again.
        ArrayList<String> result = new ArrayList<String>();
        
        synchronized (this.lock)
        {
            for (int i = 0; i < slots.size(); i++)
            {
                // The Integer element is unboxed for the comparison with the int constant, so this
                // is a value test.
                if (slots.get(i) == FREE)
                {
                    result.add(SettingsUtil.fromInt(i));
                    slots.set(i, PENDING);
                }
            }
        }

        return result;
    }

    /**
     * Acquire a slot, reusing a free one if possible.
     *
     * @return int
     */
    public int acquireSlot()
    {
        int index = -1;
        // Search for a free slot first
        synchronized (this.lock)
        {
            // The lowest-numbered FREE slot is reused first; PENDING slots are never handed out.
            for (int i = 0; i < slots.size(); i++)
            {
                if (slots.get(i) == FREE)
                {
                    index = i;
                    break;
                }
            }

            if (index < 0)
            {
                // No free slots were found
                slots.add(ACTIVE);
                // The list only grows, so the new slot's index equals the old size; for example,
                // three slots make the new one index 3.
                index = slots.size() - 1;
            }
            else
            {
               slots.set(index, ACTIVE);
            }
        }
        return index;
    }

    /**
     * Mark a slot as free.
     * 
     * @param id int
     * @throws CatalogException if the id is out of range
     */
    public void releaseSlot(int id) throws CatalogException
    {

        synchronized (this.lock)
        {
            // Ids of PENDING or ACTIVE slots are accepted alike; only an index outside the list is
            // rejected.
            if ((id < 0) || (id >= slots.size()))
            {
                throw ErrorSources.newError(ErrorSource.RSB, "Should not happen.");
            }
            else
            {
                slots.set(id, FREE);
            }
        }
    }

    /**
     * Sets all PENDING slots back to FREE.
     */
    public void reclaimPendingSlots()
    {
        synchronized (this.lock)
        {

            for (int i = 0; i < slots.size(); i++)
            {
                if (slots.get(i) == PENDING)
                {
                    slots.set(i, FREE);
                }
            }
        }
    }

    /**
     * Discards all slots.
     */
    public void reset()
    {
        synchronized (this.lock)
        {
            // This replaces the list instead of clearing it, so numbering starts again at 0 and
            // ids handed out earlier become out of range.
            this.slots = new ArrayList<Integer>();
        }
    }
}
