package EvriRen;

/**
 * What the engine that runs a rewritten query can do itself.
 */
public enum QueryFeature {
  /**
   * The engine can skip the leading rows of a result itself.
   */
  Offset
}
