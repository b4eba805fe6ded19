/*
 * Holds a shared byte array constant of length zero.
 */
package EvriRen;

class EmptyBytes
{
  public static final byte EMPTY[] = new byte[] {
  };
}
