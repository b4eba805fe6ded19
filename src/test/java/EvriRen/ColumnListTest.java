/*
 * Checks that resize grows a column list with null slots and shrinks it from the end, and that
 * clone copies each entry rather than sharing it.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ColumnListTest {
    @Test
    void resizesAtTheTailAndClonesEntries() {
        ColumnList list = new ColumnList();
        ColumnEntry a = new ColumnEntry();
        ColumnEntry b = new ColumnEntry();
        list.add(a);
        list.resize(3);
        assertEquals(3, list.size());
        assertNull(list.get(1));
        assertNull(list.get(2));
        list.resize(1);
        assertEquals(1, list.size());
        assertSame(a, list.get(0));

        list.add(b);
        ColumnList copy = (ColumnList) list.clone();
        assertEquals(2, copy.size());
        assertNotSame(a, copy.get(0));
        assertNotSame(b, copy.get(1));
        assertSame(a, list.get(0));

        list.resize(3);
        // A null slot stays null in the clone instead of being copied.
        assertNull(((ColumnList) list.clone()).get(2));
    }
}
