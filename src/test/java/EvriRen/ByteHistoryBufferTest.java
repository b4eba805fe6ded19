/*
 * Checks a history buffer that appends bytes, repeats earlier output by distance and length, and
 * hands the result back through read.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class ByteHistoryBufferTest {

  @Test
  void writesCopiesAndReadsBack() {
    ByteHistoryBuffer b = new ByteHistoryBuffer();
    b.reserve(40);
    assertTrue(b.write("abc".getBytes(StandardCharsets.US_ASCII), 0, 3));
    // Distance 3 with length 7 reads bytes as they are being written, so "abc" repeats itself into
    // "abcabca".
    assertTrue(b.copyMatch(3, 7));  // overlapping: abc + abcabca
    assertTrue(b.copyMatch(10, 4)); // abcabcabca + abca
    byte[] out = new byte[32];
    assertEquals(14, b.read(out, 0, out.length));
    assertEquals("abcabcabcaabca", new String(out, 0, 14, StandardCharsets.US_ASCII));
  }

  @Test
  void refusesDistanceBeforeWindowAndWritePastCapacity() {
    ByteHistoryBuffer b = new ByteHistoryBuffer();
    b.reserve(5);
    assertTrue(b.write(new byte[3], 0, 3));
    // Distance 4 reaches back before the 3 bytes written so far, and a further 3 bytes would pass
    // the reserved 5.
    assertFalse(b.copyMatch(4, 1));
    assertFalse(b.write(new byte[3], 0, 3));
  }
}
