/*
 * Finds earlier occurrences of the bytes at the current position. It checks candidates from a
 * 2-byte and a 3-byte hash, then walks a binary search tree of earlier positions, stored as two
 * child links per slot of a cyclic array. During the walk the current position becomes the new
 * root, so skip must still insert every position through updateTree. findMatches and skip both
 * move forward through advance.
 */
package EvriRen;

final class BinTreeMatchFinder extends MatchFinder {
  private final HashIndex hasher;
  private final int[] tree;
  private final MatchList matchList;
  private final int depthLimit;
  /**
   * One slot per position in the window, so a delta below cyclicSize is a distance of at most
   * dictSize.
   */
  private final int cyclicSize;
  /**
   * Starts at -1 so the first advance puts it at slot 0.
   */
  private int cyclicPos = -1;
  private int lookupPos;

  BinTreeMatchFinder(
    int dictSize, int extraBytesAfter, int matchMax, int nice, int bufferSize, int depthLimit) {
    super(dictSize, extraBytesAfter, matchMax, nice, bufferSize);

    cyclicSize = dictSize + 1;

    // Starting at cyclicSize means a zero link or hash entry always gives delta >= cyclicSize and
    // is rejected.
    lookupPos = cyclicSize;
    hasher = new HashIndex(dictSize);
    // Slot i keeps its smaller-side link at 2i and its larger-side link at 2i+1.
    tree = new int[cyclicSize * 2];
    // Recorded lengths rise strictly from 2 and stop at nice, so at most nice-1 entries are
    // needed.
    matchList = new MatchList(nice - 1);
    // The default depth grows with nice, for example nice 64 gives 48 steps.
    this.depthLimit = depthLimit > 0 ? depthLimit : 16 + (nice / 2);
  }

  /**
   * lookupPos and cyclicPos move only when movePosition reports bytes available.
   */
  private int advance() {
    int avail = movePosition(this.niceMatchLen, 4);

    if (avail != 0) {
      // At Integer.MAX_VALUE, every stored position drops by MAX_VALUE - cyclicSize, leaving
      // lookupPos at cyclicSize and keeping all deltas the same.
      if (++lookupPos == Integer.MAX_VALUE) {
        int normalizationOffset = Integer.MAX_VALUE - cyclicSize;

        hasher.normalize(normalizationOffset);
        normalize(tree, normalizationOffset);

        lookupPos -= normalizationOffset;
      }

      if (++cyclicPos == cyclicSize) {
        cyclicPos = 0;
      }
    }

    return avail;
  }

  @Override
  public MatchList findMatches() {
    // The list is reused, so a caller must read it before the next call.
    matchList.count = 0;

    int matchLenLimit = this.maxMatchLen;
    int niceLenLimit = this.niceMatchLen;
    int avail = advance();

    // Near the end of input, both limits are cut to the bytes left; with avail 5, matches are
    // capped at 5.
    if (avail < matchLenLimit) {
      if (avail == 0) {
        return matchList;
      }

      matchLenLimit = avail;

      if (niceLenLimit > avail) {
        niceLenLimit = avail;
      }
    }

    // The old bucket positions must be read before store overwrites them with lookupPos.
    hasher.computeHashes(data, pos);

    int delta2 = lookupPos - hasher.hash2Pos();
    int delta3 = lookupPos - hasher.hash3Pos();
    int currentMatch = hasher.hash4Pos();

    hasher.store(lookupPos);

    int lenBest = 0;

    // Distances are stored as delta - 1.
    if (delta2 < cyclicSize && data[pos - delta2] == data[pos]) {
      lenBest = 2;
      matchList.lengths[0] = 2;
      matchList.distances[0] = delta2 - 1;
      matchList.count = 1;
    }

    // This is skipped when both hashes name the same position, so no entry is duplicated.
    if (delta2 != delta3 && delta3 < cyclicSize && data[pos - delta3] == data[pos]) {
      lenBest = 3;
      matchList.distances[matchList.count++] = delta3 - 1;
      delta2 = delta3;
    }

    if (matchList.count > 0) {
      // The newest candidate is extended, and its final length replaces that entry's placeholder.
      while (lenBest < matchLenLimit && data[pos + lenBest - delta2] == data[pos + lenBest]) {
        ++lenBest;
      }

      matchList.lengths[matchList.count - 1] = lenBest;

      // A nice match ends the search, but the position must still go into the tree.
      if (lenBest >= niceLenLimit) {
        updateTree(niceLenLimit, currentMatch);
        return matchList;
      }
    }

    // Tree matches are recorded only when longer than the best so far, so they need at least 4
    // bytes.
    if (lenBest < 3) {
      lenBest = 3;
    }

    int depth = depthLimit;
    // ptr0 and ptr1 are the open links for the smaller and larger subtrees of the new root.
    int ptr1 = (cyclicPos << 1) + 1;
    int ptr0 = cyclicPos << 1;

    // Every node between the two sides shares at least min(len0, len1) bytes, so the comparison
    // can start there.
    int len0 = 0;
    int len1 = 0;

    while (true) {
      int delta = lookupPos - currentMatch;

      // Running out of depth or leaving the window closes both open links with 0.
      if (depth-- == 0 || delta >= cyclicSize) {
        tree[ptr1] = 0;
        tree[ptr0] = 0;
        break;
      }

      // Maps the delta to a slot, for example cyclicSize 10, cyclicPos 2, delta 5 gives slot 7.
      int pair = cyclicPos - delta + (delta > cyclicPos ? cyclicSize : 0);
      int pairIdx = pair << 1;
      int len = Math.min(len0, len1);

      if (data[pos + len - delta] == data[pos + len]) {
        while (++len < matchLenLimit && data[pos + len - delta] == data[pos + len]) {
        }

        if (len > lenBest) {
          lenBest = len;
          matchList.lengths[matchList.count] = len;
          matchList.distances[matchList.count] = delta - 1;
          ++matchList.count;

          // The matched node is replaced: the new root takes over its children.
          if (len >= niceLenLimit) {
            tree[ptr0] = tree[pairIdx];
            tree[ptr1] = tree[pairIdx + 1];

            break;
          }
        }
      }

      // The unsigned byte at the first mismatch decides the side the node hangs on.
      if ((data[pos + len - delta] & 0xFF) < (data[pos + len] & 0xFF)) {
        tree[ptr0] = currentMatch;
        ptr0 = pairIdx + 1;
        currentMatch = tree[ptr0];
        len1 = len;
      } else {
        tree[ptr1] = currentMatch;
        ptr1 = pairIdx;
        currentMatch = tree[ptr1];
        len0 = len;
      }
    }

    return matchList;
  }

  /**
   * Same walk as findMatches but records nothing, and stops once lenLimit bytes match.
   */
  private void updateTree(int lenLimit, int currentMatch) {
    int depth = depthLimit;
    int ptr1 = (cyclicPos << 1) + 1;
    int ptr0 = cyclicPos << 1;

    int len0 = 0;
    int len1 = 0;

    while (true) {
      int delta = lookupPos - currentMatch;

      if (depth-- == 0 || delta >= cyclicSize) {
        tree[ptr1] = 0;
        tree[ptr0] = 0;
        break;
      }

      int pair = cyclicPos - delta + (delta > cyclicPos ? cyclicSize : 0);
      int pairIdx = pair << 1;
      int len = Math.min(len0, len1);

      if (data[pos + len - delta] == data[pos + len]) {
        do {
          if (++len == lenLimit) {
            tree[ptr0] = tree[pairIdx];
            tree[ptr1] = tree[pairIdx + 1];

            return;
          }
        } while (data[pos + len - delta] == data[pos + len]);
      }

      if ((data[pos + len - delta] & 0xFF) < (data[pos + len] & 0xFF)) {
        tree[ptr0] = currentMatch;
        ptr0 = pairIdx + 1;
        currentMatch = tree[ptr0];
        len1 = len;
      } else {
        tree[ptr1] = currentMatch;
        ptr1 = pairIdx;
        currentMatch = tree[ptr1];
        len0 = len;
      }
    }
  }

  @Override
  public void skip(int requested) {
    while (requested-- > 0) {
      int lenLimit = this.niceMatchLen;
      int avail = advance();

      if (avail < lenLimit) {
        if (avail == 0) {
          continue;
        }

        lenLimit = avail;
      }

      hasher.computeHashes(data, pos);

      int currentMatch = hasher.hash4Pos();

      hasher.store(lookupPos);

      updateTree(lenLimit, currentMatch);
    }
  }
}
