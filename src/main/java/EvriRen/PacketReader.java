package EvriRen;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Reads big-endian values from a stream; the JDK's DataInputStream does the work.
 */
public class PacketReader extends DataInputStream {
  public PacketReader(InputStream in) {
    // Values are read big-endian. For example, readInt on 00 00 01 2C gives 300.
    super(in);
  }
}
