/*
 * Reads a packet header, an int length followed by a flag byte, and keeps both in fields.
 */
package EvriRen;

import java.io.IOException;

public class HeaderReader
{
  private int length = 0;
  private byte flags = 0;

  public byte getFlags()
  {
    return flags;
  }

  public int readHeader(PacketReader input) throws IOException
  {
    int bytesRead = 0;

    length = input.readInt();
    flags = input.readByte();

    return bytesRead;
  }
}
