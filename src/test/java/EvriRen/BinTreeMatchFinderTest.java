package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class BinTreeMatchFinderTest {

  @Test
  void findsEarlierMatchesAfterSkippedPositions() {
    // "abcd" is at 0, "abce" is at 5 and "abcd" is at 10. Seen from 10, the text at 5 shares 3
    // bytes and the text at 0 shares all 4.
    byte[] in = "abcdXabceYabcd".getBytes(StandardCharsets.US_ASCII);
    BinTreeMatchFinder mf = new BinTreeMatchFinder(64, 20, 32, 16, 256, 0);
    // fillWindow returns 14, so all the input is taken in one call.
    assertEquals(14, mf.fillWindow(in, 0, in.length));
    mf.setFinishing();
    mf.skip(10); // positions 0..9 are only inserted

    // At 10 ("abcd", 4 bytes left): "abc" 5 back, "abcd" 10 back; distances are stored minus one,
    // and the length stops at the 4 bytes available.
    MatchList m = mf.findMatches();
    assertEquals(2, m.count);
    assertArrayEquals(new int[] {3, 4}, new int[] {m.lengths[0], m.lengths[1]});
    assertArrayEquals(new int[] {4, 9}, new int[] {m.distances[0], m.distances[1]});
    // At 11 only 3 bytes are left: no matches.
    assertEquals(0, mf.findMatches().count);

    LzmaEncoderDefaults preset = new LzmaEncoderDefaults();
    assertArrayEquals(new int[] {9, 6, 3}, new int[] {preset.level, preset.depth, preset.mode});
    assertFalse(preset.extreme);
  }
}
