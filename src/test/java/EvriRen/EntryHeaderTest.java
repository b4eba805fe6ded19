/*
 * Parses an entry header from hex bytes, made of fixed fields followed by a count and a list of
 * attributes, checks the fields and the attribute getters, and serializes it back to the same
 * bytes. A header with no attributes shows each getter's fallback. A separate reader takes a
 * four-byte length and a flag byte from a packet stream.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class EntryHeaderTest {
  static final HexFormat HEX = HexFormat.of();
  // version 7, 32-byte fingerprint, payload of 128 'a's, size 256, flags 5
  static final String FIXED = "00000007" + "11".repeat(32) + "80" + "61".repeat(128) + "00000100" + "05";

  @Test
  void parseSerializeAndFallbacks() {
    // 4 attributes: 43 size 1024, 41 group 258, 51 time 86400, 44 custom "xy"
    byte[] data = HEX.parseHex(FIXED + "0004" + "2b000400000400" + "2900020102" + "33000400015180" + "2c00027879");
    EntryHeader h = new EntryHeader();
    // pos is a cursor that the parser moves forward; it ends at data.length once every byte has
    // been used.
    int[] pos = {0};
    h.parse(data, pos);
    assertEquals(data.length, pos[0]);
    assertEquals(7, h.version);
    assertEquals("a".repeat(128), new String(h.payload));
    assertEquals(256, h.size);
    assertEquals(5, h.flags);
    assertEquals(1024, h.getSize());
    assertEquals(258, h.getGroupId());
    assertEquals(86400, h.getTimestamp());
    assertEquals("1970-01-02T00:00:00Z", h.getTimestampValue().format("yyyy-MM-dd'T'HH:mm:ssXXX"));
    assertEquals("xy", new String(h.getCustomBytes()));
    assertArrayEquals(data, h.serialize());

    EntryHeader bare = new EntryHeader();
    bare.parse(HEX.parseHex(FIXED), new int[] {0});
    assertFalse(bare.hasAttribute(43));
    assertEquals(7, bare.getSize()); // falls back to version
    assertEquals(-1, bare.getGroupId());
    assertEquals(-1, bare.getTimestamp());
    assertEquals(0, bare.getCustomBytes().length);
  }

  @Test
  void headerReaderReadsLengthAndFlags() throws Exception {
    ByteArrayInputStream in = new ByteArrayInputStream(new byte[] {0, 0, 1, 0, 7, 9});
    HeaderReader r = new HeaderReader();
    r.readHeader(new PacketReader(in));
    assertEquals(7, r.getFlags());
    assertEquals(1, in.available()); // 4 length bytes and the flags byte taken
  }
}
