package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class ZeroPrefixStripperTest {
  static final HexFormat HEX = HexFormat.of();

  @Test
  void encodeParseAndResume() throws Exception {
    ZeroPrefixStripper m = new ZeroPrefixStripper();
    m.headerStage.value = new byte[] {1};
    m.bodyStage.value = "body".repeat(64).getBytes();
    MessageBuffer out = new MessageBuffer();
    m.encode(out);
    // the type byte 48, header (tag 2), body (tag 4, 256 bytes: long-form length 82 0100)
    byte[] noTrailer = out.toByteArray();
    assertEquals("30" + "020101" + "04820100" + "626f6479".repeat(64), HEX.formatHex(noTrailer));
    ZeroPrefixStripper r = new ZeroPrefixStripper();
    // Reading starts at 1, past the type byte 0x30 (48), and returns the index after the last byte
    // used.
    assertEquals(noTrailer.length, r.read(noTrailer, 1)); // no byte after the body: no trailer
    assertFalse(r.trailerStage.isPresent());

    m.trailerStage.value = "t".getBytes();
    m.trailerStage.setPresent(true);
    out = new MessageBuffer();
    m.encode(out);
    byte[] enc = out.toByteArray();
    assertEquals("30" + "020101" + "04820100" + "626f6479".repeat(64) + "300174", HEX.formatHex(enc));

    ZeroPrefixStripper p = new ZeroPrefixStripper();
    // With only 6 bytes the body cannot finish: read stops at 4, where the body starts, and the
    // next call resumes there.
    int idx = p.read(Arrays.copyOf(enc, 6), 1); // body not yet all there
    assertEquals(4, idx);
    assertFalse(p.bodyStage.complete);
    assertEquals(enc.length, p.read(enc, idx));
    assertArrayEquals(new byte[] {1}, p.headerStage.value);
    assertEquals("body".repeat(64), new String(p.bodyStage.value));
    assertTrue(p.trailerStage.isPresent());
    assertEquals("t", new String(p.trailerStage.value));

    // a byte other than 48 after the body leaves the trailer off; zero padding is skipped
    ZeroPrefixStripper q = new ZeroPrefixStripper();
    // Here reading starts at 0, with no type byte; the body has length 0.
    assertEquals(7, q.read(HEX.parseHex("02010104000000"), 0));
    assertFalse(q.trailerStage.isPresent());
  }
}
