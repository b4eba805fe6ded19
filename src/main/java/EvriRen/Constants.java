/*
 * Exposes the inherited EMPTY byte array as EMPTY_BYTES.
 */
package EvriRen;

class Constants extends EmptyBytes {
  public static final byte[] EMPTY_BYTES = EMPTY;
}
