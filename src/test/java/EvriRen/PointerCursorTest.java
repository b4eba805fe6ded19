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
    assertEquals(12, c.advance(1));
    m.putLong(20, -7);
    assertEquals(-7, c.getValue());

    PointerCursor free = new PointerCursor();
    free.setValue(5);
    assertEquals(5, free.getValue());
  }
}
