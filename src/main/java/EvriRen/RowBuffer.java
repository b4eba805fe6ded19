/*
 * A mutable holder with public fields for one row's byte buffers, offsets, timings and index data.
 */
package EvriRen;

public class RowBuffer
{
  public byte[] data;
  public byte[] keyData;
  public byte[] valueData;
  public byte[] extraData;
  public int count;
  public int offset;
  public boolean isNull;
  public long startTime;
  public long endTime;
  public long[] startOffsets;
  public long[] endOffsets;
  public byte[] rawBytes;
  public int[] indexes;
  public int position;
  public int lastIndex;

  public RowBuffer()
  {
    data = null;
    keyData = null;
    valueData = null;
    extraData = null;
    count = 0;
    offset = 0;
    // A new buffer starts marked null with lastIndex at -1; every array is null and every counter
    // is zero.
    isNull = true;
    startTime = 0;
    endTime = 0;
    startOffsets = null;
    endOffsets = null;
    rawBytes = null;
    indexes = null;
    position = 0;
    lastIndex = -1;
  }
}
