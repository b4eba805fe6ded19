package EvriRen;

/**
 * Sliding input window of the LZ match finders. Input goes in through fillWindow (and setFinishing
 * at its end); the finder walks it one position at a time, keeping dictSize bytes before the
 * current position and extraBytesAfter bytes ahead of it.
 */
abstract class MatchFinder {
  final int maxMatchLen;
  final int niceMatchLen;
  final byte[] data;
  int pos = -1;

  private final int keepBefore;
  private final int keepAfter;
  private int readLimit = -1;
  private int writePos = 0;
  private int pending = 0;
  private boolean finishing = false;

  MatchFinder(int dictSize, int extraBytesAfter, int matchMax, int nice, int bufferSize) {
    keepBefore = dictSize;
    keepAfter = extraBytesAfter;
    maxMatchLen = matchMax;
    niceMatchLen = nice;
    data = new byte[bufferSize];
  }

  public abstract MatchList findMatches();

  public abstract void skip(int requested);

  /** Copies as much of the input as fits into the window and returns how many bytes it took. */
  public int fillWindow(byte[] in, int off, int len) {
    // The window moves only once the position comes within keepAfter bytes of the buffer's end.
    if (pos >= data.length - keepAfter) {
      moveWindow();
    }

    // Takes only what fits; the caller must offer the rest again.
    len = Math.min(len, data.length - writePos);
    System.arraycopy(in, off, data, writePos, len);
    writePos += len;

    // Positions are read only up to keepAfter bytes before the input's end, so matches can look
    // ahead.
    if (writePos >= keepAfter) {
      readLimit = writePos - keepAfter;
    }

    processPending();
    return len;
  }

  /** Marks the end of the input, so the last bytes are searched with shrunken limits. */
  public void setFinishing() {
    // At the end of input, every byte but the last may be a position.
    readLimit = writePos - 1;
    finishing = true;
    processPending();
  }

  private void moveWindow() {
    // Keeps dictSize bytes before the next position, with the shift rounded down to a multiple of
    // 16: pos 1000 with dictSize 500 moves by 496.
    int moveOffset = (pos + 1 - keepBefore) & ~15;
    System.arraycopy(data, moveOffset, data, 0, writePos - moveOffset);
    pos -= moveOffset;
    readLimit -= moveOffset;
    writePos -= moveOffset;
  }

  /** Positions passed over while too little input was there are inserted once it arrives. */
  private void processPending() {
    // Rewinds over the deferred positions and skips them now that input is there.
    if (pending > 0 && pos < readLimit) {
      pos -= pending;
      int count = pending;
      pending = 0;
      skip(count);
    }
  }

  /**
   * Moves to the next position and returns the bytes available from it, or 0 when fewer than
   * needed are there (requiredForFlushing normally, requiredForFinishing at the end of input).
   */
  int movePosition(int requiredForFlushing, int requiredForFinishing) {
    ++pos;
    int avail = writePos - pos;

    // Too few bytes defers the position as pending, unless input is finishing and the smaller
    // finishing need is met.
    if (avail < requiredForFlushing && (avail < requiredForFinishing || !finishing)) {
      ++pending;
      avail = 0;
    }

    return avail;
  }

  /** Shifts stored positions down by offset; those at or below it become 0 (empty). */
  static void normalize(int[] positions, int offset) {
    for (int i = 0; i < positions.length; ++i) {
      // Offset 100 turns 150 into 50 and 80 into 0.
      positions[i] = positions[i] <= offset ? 0 : positions[i] - offset;
    }
  }
}
