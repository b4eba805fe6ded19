package EvriRen;

/**
 * Receives the data records a Channel reads.
 */
interface HubData
{
  /**
   * One data record; isFirst marks the first one after the target was announced.
   */
  void onChunk(byte[] data, boolean isFirst);
}
