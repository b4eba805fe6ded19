/*
 * Reads bytes from a source that also reports its total length, its current position and a stream
 * view of its data.
 */
package EvriRen;

import java.io.InputStream;

/*
 * A source of bytes.
 */

interface ByteSource
{
  public int read(byte outputArray[], int offset, int length);

  public long length();

  public long position();

  public InputStream getInputStream();
}
