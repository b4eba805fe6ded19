/*
 * Checks that StringInterner.intern, given a builder with a start and an end index, hands back one
 * String instance for equal characters and an empty string for an empty range.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StringInternerTest {
    @Test
    void internsSameCharactersToOneStringAcrossGrowth() {
        StringInterner interner = new StringInterner();
        String[] first = new String[40];
        for (int i = 0; i < 40; i++) {
            // For "<key0>" the range runs from 1 to 5, so the angle brackets are left out.
            first[i] = interner.intern(new StringBuilder("<key" + i + ">"), 1, ("key" + i).length() + 1);
            assertEquals("key" + i, first[i]);
        }
        // 40 entries pass the 32 that make the table grow; each must still be found.
        for (int i = 0; i < 40; i++) {
            StringBuilder again = new StringBuilder("key" + i);
            assertSame(first[i], interner.intern(again, 0, again.length()));
        }
        assertEquals("", interner.intern(new StringBuilder("abc"), 2, 2));
    }
}
