/*
 * Checks that a VersionPacket with a 500-byte issuer fingerprint encodes as expected, that read
 * consumes the whole encoding and recovers the version and fingerprint, and that toString shows
 * the fingerprint in upper-case hex.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class VersionPacketTest {
  @Test
  void issuerFingerprintSubpacketRoundTrip() throws Exception {
    // 25 copies of the 20-byte pattern make 500 bytes, which is past 191, so the length needs two
    // octets.
    byte[] fp = HexFormat.of().parseHex("0123456789abcdef0123456789abcdef01234567".repeat(25));
    VersionPacket p = new VersionPacket();
    p.setFingerprint(fp, fp.length);
    byte[] enc = p.toBytes();
    // RFC 9580 5.2.3.35: length 502 (type + version + 500) in two octets ((193 - 192) << 8) + 54 + 192,
    // type 33, key version 4, fingerprint
    assertArrayEquals(ByteUtil.concat(new byte[] {(byte) 193, 54, 33, 4}, fp), enc);

    VersionPacket q = new VersionPacket();
    assertEquals(enc.length, q.read(enc, 0));
    assertEquals(4, q.getVersion());
    assertArrayEquals(fp, q.getFingerprint());
    String text = q.toString();
    assertTrue(text.contains("Version: 4"), text);
    assertTrue(text.contains("Issuer Fingerprint: " + "0123456789ABCDEF0123456789ABCDEF01234567".repeat(25)), text);
  }
}
