package EvriRen;

/**
 * One encryption or decryption with associated data; the tag is read or set through getData and
 * setData.
 */
public interface AeadCipher {
    byte[] getData();

    void setData(byte[] tag);

    /** Takes a chunk of input; returns what output it has so far. */
    byte[] update(byte[] input, int offset, int length) throws Exception;

    /** Takes the last chunk and returns the rest of the output. */
    byte[] doFinal(byte[] input, int offset, int length) throws Exception;
}
