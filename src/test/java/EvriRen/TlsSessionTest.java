/*
 * Checks TlsSession's version tests, its handshake hash per hash index, the TLS 1.3
 * CertificateVerify content, Finished labels, PRF output for three protocol versions, how key
 * material reaches each side's epochs, and record encryption between two sessions sharing one key
 * pair.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

class TlsSessionTest {
  static final HexFormat HEX = HexFormat.of();
  static final byte[] ABC = b("abc");

  static byte[] b(String s) { return s.getBytes(StandardCharsets.ISO_8859_1); }

  static TlsSession session(boolean client, int version) {
    TlsSession s = new TlsSession();
    s.clientSide = client;
    s.version = (short) version;
    return s;
  }

  @Test
  void versionTests() {
    int[] versions = {768, 769, 770, 771, 772, 0xFEFD};
    // Each flag string gives isSsl3, isTls1OrLater, isTls11OrLater, isTls12 and isTls13 as 1 or 0:
    // 771 gives 01110 but 772 gives 01101, so version 772 does not count as isTls12, and 0xFEFD
    // sets only the 1.1-or-later flag.
    String[] flags = {"10000", "01000", "01100", "01110", "01101", "00100"};
    for (int i = 0; i < versions.length; i++) {
      TlsSession s = session(true, versions[i]);
      String f = "" + (s.isSsl3() ? 1 : 0) + (s.isTls1OrLater() ? 1 : 0) + (s.isTls11OrLater() ? 1 : 0)
          + (s.isTls12() ? 1 : 0) + (s.isTls13() ? 1 : 0);
      assertEquals(flags[i], f, "version " + versions[i]);
    }
    assertTrue(session(true, 772).isAuthHandshakeType(0x0804));
    assertFalse(session(true, 772).isAuthHandshakeType(0x0807));
    assertFalse(session(true, 771).isAuthHandshakeType(0x0804));
    assertArrayEquals(new byte[] {1, 0}, TlsSession.stripLeadingZero(new byte[] {0, 1, 0}));
  }

  @Test
  void hashHandshakePerIndexAndUnsupportedIndex() throws Exception {
    // RFC 1321 / FIPS 180 test vectors for "abc"
    String[] expected = {
      "900150983cd24fb0d6963f7d28e17f72" + "a9993e364706816aba3e25717850c26c9cd0d89d",
      "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
      "cb00753f45a35e8bb5a03d699ac65007272c32ab0eded1631a8b605a43ff5bed8086072ba1e7cc2358baeca134c825a7"};
    // Index 0 expects a 16-byte digest followed by a 20-byte one, and indexes 1 and 2 a single
    // digest of 32 and 48 bytes; index 3 selects no hash and fails with code 276.
    TlsSession s = session(true, 771);
    for (int i = 0; i < 3; i++) {
      s.hashIndex = i;
      assertEquals(expected[i], HEX.formatHex(s.hashHandshake(ABC)));
    }
    s.hashIndex = 3;
    assertEquals(276, assertThrows(SshException.class, () -> s.hashHandshake(ABC)).getCode());
  }

  @Test
  void verifyDataIsTheTls13CertificateVerifyContent() throws Exception {
    // RFC 8446 4.4.3: 64 spaces, context string, one zero byte, transcript hash
    byte[] hash = MessageDigest.getInstance("SHA-256").digest(ABC);
    TlsSession client = session(true, 772), server = session(false, 772);
    client.hashIndex = server.hashIndex = 1;
    byte[] c = TlsLabels.concat(b(" ".repeat(64) + "TLS 1.3, client CertificateVerify\0"), hash);
    byte[] s = TlsLabels.concat(b(" ".repeat(64) + "TLS 1.3, server CertificateVerify\0"), hash);
    // true picks the session's own side and false the other side: the client gets the client text
    // with true and the server text with false. getFinishedLabel below follows the same rule.
    assertArrayEquals(c, client.computeVerifyData(ABC, true));
    assertArrayEquals(s, client.computeVerifyData(ABC, false));
    assertArrayEquals(s, server.computeVerifyData(ABC, true));
  }

  @Test
  void finishedLabels() {
    // RFC 5246 7.4.9 labels; RFC 6101 5.6.9 senders for SSL 3.0
    assertEquals("client finished", new String(session(true, 771).getFinishedLabel(true)));
    assertEquals("server finished", new String(session(true, 771).getFinishedLabel(false)));
    assertEquals("server finished", new String(session(false, 771).getFinishedLabel(true)));
    assertEquals("CLNT", new String(session(true, 768).getFinishedLabel(true)));
    assertEquals("SRVR", new String(session(true, 768).getFinishedLabel(false)));
  }

  static byte[] hmac(String alg, byte[] key, byte[]... parts) throws Exception {
    Mac m = Mac.getInstance(alg);
    m.init(new SecretKeySpec(key, alg));
    for (byte[] p : parts) m.update(p);
    return m.doFinal();
  }

  @Test
  void macRecordPerVersionAndHashIndex() throws Exception {
    // TLS 1.2 PRF test vectors (IETF TLS list, "test label")
    TlsSession s = session(true, 771);
    // computeMac runs the PRF with the hash that hashIndex selects; it is checked against
    // published outputs, 32 bytes with index 1 and 16 bytes with index 2.
    s.hashIndex = 1;
    assertEquals("e3f229ba727be17b8d122620557cd453c2aab21d07c3d495329b52d4e61edb5a", HEX.formatHex(
        s.computeMac(HEX.parseHex("9bbe436ba940f017b17652849a71db35"), b("test label"),
            HEX.parseHex("a0ba9f936cda311827a6f796ffd5198c"), 32)));
    s.hashIndex = 2;
    assertEquals("7b0c18e9ced410ed1804f2cfa34a336a", HEX.formatHex(
        s.computeMac(HEX.parseHex("b80b733d6ceefcdc71566ea48e5567df"), b("test label"),
            HEX.parseHex("cd665cf6a8447dd6ff8b27555edb7465"), 16)));
    // TLS 1.0 (RFC 2246 5): P_MD5(S1) xor P_SHA1(S2), first 16 bytes by hand
    byte[] secret = HEX.parseHex("0102030405060708"), seed = b("label seed");
    // The 8-byte secret splits into two 4-byte halves, S1 and S2, each keying its own HMAC; the
    // first output block is HMAC(S, A(1) + seed), where A(1) = HMAC(S, seed).
    byte[] s1 = {1, 2, 3, 4}, s2 = {5, 6, 7, 8};
    byte[] md5 = hmac("HmacMD5", s1, hmac("HmacMD5", s1, seed), seed);
    byte[] sha = hmac("HmacSHA1", s2, hmac("HmacSHA1", s2, seed), seed);
    byte[] prf = new byte[16];
    // 16 bytes need one MD5 block and the first 16 bytes of one SHA-1 block, so XORing those two
    // gives the whole expected output.
    for (int i = 0; i < 16; i++) prf[i] = (byte) (md5[i] ^ sha[i]);
    s = session(true, 769);
    s.hashIndex = 0;
    assertArrayEquals(prf, s.macRecord(secret, seed, 16));
    // SSL 3.0 (RFC 6101 6.2.2): MD5(secret + SHA1("A" + secret + seed)), even with hashIndex 1
    s = session(true, 768);
    s.hashIndex = 1;
    byte[] inner = MessageDigest.getInstance("SHA-1").digest(TlsLabels.concat(b("A"), TlsLabels.concat(secret, seed)));
    assertArrayEquals(MessageDigest.getInstance("MD5").digest(TlsLabels.concat(secret, inner)),
        s.macRecord(secret, seed, 16));
  }

  @Test
  void keyBlockAndMacKeysFillEpochsEachSide() throws Exception {
    byte[] w = {1, 1}, r = {2, 2}, wm = {3}, rm = {4};
    TlsSession client = session(true, 771), server = session(false, 771);
    for (TlsSession t : new TlsSession[] {client, server}) {
      t.readEpoch.initCipher(0x009D); // TLS_RSA_WITH_AES_256_GCM_SHA384
      t.writeEpoch.initCipher(0x009D);
      // Both sessions get the same arguments, yet the first key block and MAC key land in the
      // client's write epoch and in the server's read epoch, so the placement depends on
      // clientSide: {1,1} plus {3} gives {1,1,3}.
      t.setKeyBlock(w, r);
      t.setMacKeys(wm, rm);
    }
    assertArrayEquals(new byte[] {1, 1, 3}, client.writeEpoch.getOutput());
    assertArrayEquals(new byte[] {2, 2, 4}, client.readEpoch.getOutput());
    assertArrayEquals(new byte[] {1, 1, 3}, server.readEpoch.getOutput());
    assertArrayEquals(new byte[] {2, 2, 4}, server.writeEpoch.getOutput());
    assertSame(client.writeEpoch.cipher, client.getEpoch(true));
    // With the SHA-384 suite set on its epochs, selectHashAlgorithm picks index 2, whose digest in
    // the hash test is 48 bytes long.
    client.selectHashAlgorithm();
    assertEquals(2, client.hashIndex);
  }

  @Test
  void payloadCrossesSidesThroughRecordLayerAndPeerInfo() throws Exception {
    byte[] secret = HEX.parseHex("0303" + "11".repeat(46));
    PeerInfo key = TlsUtils.createPeerInfo(1024);
    TlsSession client = session(true, 771), server = session(false, 771);
    // The client encrypts with a record layer that holds only the public key, and the server
    // decrypts with the whole key pair; the second check runs the other way.
    client.writeRecord = new RecordLayer(key.publicKey, null);
    server.readRecord = key;
    assertArrayEquals(secret, server.decryptPayload(client.encryptPayload(secret)));

    server.writeRecord = key;
    client.readRecord = new RecordLayer(key.publicKey, null);
    byte[] hash = MessageDigest.getInstance("SHA-256").digest(secret);
    assertTrue(client.verifyMac(hash, server.encryptWithMac(hash, "SHA256", false), "SHA256", false));

    // getDefaultPeer hands back the same 512-sized key every time, and giving it to both sides is
    // enough for the round trip.
    PeerInfo peer = TlsSession.getDefaultPeer();
    assertSame(peer, TlsSession.getDefaultPeer());
    assertEquals(512, peer.getSize());
    client.setPeerInfo(peer);
    server.setPeerInfo(peer);
    assertArrayEquals(secret, server.decryptPayload(client.encryptPayload(secret)));
  }
}
