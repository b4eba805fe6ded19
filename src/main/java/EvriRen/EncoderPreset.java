package EvriRen;

/**
 * Preset values of an LZ encoder: level, search depth, extreme flag and mode.
 */
class EncoderPreset {
  int level;
  int depth;
  boolean extreme;
  int mode;

  /**
   * mode is left as it was; only level, depth and extreme are set.
   */
  protected void configure(int level, int depth, boolean extreme) {
    this.level = level;
    this.depth = depth;
    this.extreme = extreme;
  }
}
