/*
 * Checks a cursor over a memory block whose structs are 16 bytes apart, with the value kept as a
 * long at offset 8 of each. A cursor built without a block still keeps the value it is given.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PointerCursorTest {

  @Test
  void readsAndWritesTheLongAtOffset8OfEachStruct() {
    MemoryBlock m = new MemoryBlock(32);
    PointerCursor c = new PointerCursor(m, 0);
    c.setValue(42);
    assertEquals(42, m.getLong(8));
    assertEquals(16, c.advance(1));
    // After advance(1) the cursor sits at 16, so its value lives at 16 + 8 = 24.
    m.putLong(24, -7);
    assertEquals(-7, c.getValue());

    // setting the first struct's value leaves the next struct's leading 8 bytes whole
    int next = new PointerCursor(m, 0).advance(1);
    m.putLong(next, 99);
    new PointerCursor(m, 0).setValue(1);
    assertEquals(99, m.getLong(next));

    PointerCursor free = new PointerCursor();
    free.setValue(5);
    assertEquals(5, free.getValue());
  }
}
