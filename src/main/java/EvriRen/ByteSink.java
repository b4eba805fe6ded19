package EvriRen;

/**
 * Takes bytes written to it.
 */
interface ByteSink {
    void write(byte[] buffer, int offset, int length);
}
