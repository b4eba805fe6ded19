/*
 * Returns one shared String for each distinct character run taken from a StringBuilder, so
 * repeated text yields the same String object. intern hashes the range and looks it up in a
 * chained hash table; only on a miss does it copy the range out and store it. The table doubles
 * when full, and an empty or reversed range returns "".
 */
package EvriRen;

class StringInterner {
    private Entry[] buckets;
    private int size;
    private int mask = 31;
    private int seed;
    
    public StringInterner() {
        this.buckets = new Entry[this.mask + 1];
        // The clock-based seed makes the hash differ between instances. It affects only bucket
        // placement, not which strings match.
        this.seed = (int)SystemClock.now();
    }
    
    public String intern(final StringBuilder s, final int start, final int end) {
        final int length = end - start;
        if (length <= 0) {
            return "";
        }
        int hash = this.seed + length;
        hash = hash + (s.charAt(start) ^ hash << 7);
        for (int next = start + 1; next < end; ++next) {
            hash += (s.charAt(next) ^ hash << 7);
        }
        hash -= hash >> 17;
        hash -= hash >> 11;
        hash -= (hash >> 5);
        // The bucket index is hash & mask, and the table length is always mask + 1, a power of
        // two.
        for (Entry entry = this.buckets[hash & this.mask]; entry != null; entry = entry.next) {
            if (entry.hash == hash && matches(entry.value, s, start, end)) {
                return entry.value;
            }
        }
        return this.addEntry(s.substring(start, end), hash);
    }
    
    private String addEntry(final String s, final int hash) {
        final int index = hash & this.mask;
        final Entry entry = new Entry(s, hash, this.buckets[index]);
        this.buckets[index] = entry;
        // Resizes when the entry count reaches the bucket count: the 32nd entry in 32 buckets
        // grows the table to 64, mask 63.
        if (this.size++ == this.mask) {
            this.resize();
        }
        return s;
    }
    
    private void resize() {
        final int mask = (this.mask << 1) + 1;
        final Entry[] buckets = new Entry[mask + 1];
        final Entry[] oldBuckets = this.buckets;
        for (int j = 0; j < oldBuckets.length; ++j) {
            Entry next;
            for (Entry entry = oldBuckets[j]; entry != null; entry = next) {
                // Entries move using their stored hash, so no string is hashed again; chain order
                // may reverse.
                final int index = entry.hash & mask;
                next = entry.next;
                entry.next = buckets[index];
                buckets[index] = entry;
            }
        }
        this.buckets = buckets;
        this.mask = mask;
    }
    
    public static boolean matches(final String match, final StringBuilder s, final int start, final int end) {
        final int length = end - start;
        if (length != match.length()) {
            return false;
        }
        for (int i = 0; i < length; ++i) {
            if (match.charAt(i) != s.charAt(start + i)) {
                return false;
            }
        }
        return true;
    }
    
    class Entry
    {
        public String value;
        public int hash;
        public Entry next;
        
        public Entry(final String value, final int hash, final Entry next) {
            this.value = value;
            this.hash = hash;
            this.next = next;
        }
    }
}
