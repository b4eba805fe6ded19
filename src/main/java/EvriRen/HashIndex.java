/*
 * Keeps the most recent position seen for each hash of the next 2, 3 and 4 bytes. A caller runs
 * computeHashes at a position, reads earlier candidates through the hashXPos methods, and then
 * records the position with store. The lookups and store act on the hashes from the last
 * computeHashes call.
 */
package EvriRen;

/**
 * Latest positions of 2-, 3- and 4-byte sequences, looked up by CRC-based hashes.
 */
final class HashIndex {
  private static final int[] CRC = new int[256];

  static {
    for (int i = 0; i < 256; ++i) {
      int r = i;
      for (int j = 0; j < 8; ++j) {
        r = (r & 1) != 0 ? (r >>> 1) ^ 0xEDB88320 : r >>> 1;
      }
      CRC[i] = r;
    }
  }

  private final int[] table2 = new int[1 << 10];
  private final int[] table3 = new int[1 << 16];
  private final int[] table4;
  private final int mask4;
  private int hash2;
  private int hash3;
  private int hash4;

  HashIndex(int dictSize) {
    // The 4-byte table grows with the dictionary: the power of two below it, at least 64 Ki.
    int h = dictSize - 1;
    h |= h >>> 1;
    h |= h >>> 2;
    h |= h >>> 4;
    h |= h >>> 8;
    h >>>= 1;
    h |= 0xFFFF;
    if (h > (1 << 24)) {
      h >>>= 1;
    }
    mask4 = h;
    table4 = new int[h + 1];
  }

  void computeHashes(byte[] buf, int off) {
    // Needs four readable bytes at off. Each wider hash builds on the narrower one: the third byte
    // is xored in at bit 8, and the CRC of the fourth at bit 5.
    int temp = CRC[buf[off] & 0xFF] ^ (buf[off + 1] & 0xFF);
    hash2 = temp & (table2.length - 1);
    temp ^= (buf[off + 2] & 0xFF) << 8;
    hash3 = temp & (table3.length - 1);
    temp ^= CRC[buf[off + 3] & 0xFF] << 5;
    hash4 = temp & mask4;
  }

  int hash2Pos() {
    return table2[hash2];
  }

  int hash3Pos() {
    return table3[hash3];
  }

  int hash4Pos() {
    return table4[hash4];
  }

  void store(int pos) {
    // Overwrites the older entry in each slot, so each lookup returns only the latest position for
    // that hash.
    table2[hash2] = pos;
    table3[hash3] = pos;
    table4[hash4] = pos;
  }

  void normalize(int offset) {
    MatchFinder.normalize(table2, offset);
    MatchFinder.normalize(table3, offset);
    MatchFinder.normalize(table4, offset);
  }
}
