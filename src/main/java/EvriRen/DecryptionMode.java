package EvriRen;

/**
 * Base of an AEAD decryptor: the same chunk handling as EncryptionMode, for the decrypting side.
 */
abstract class DecryptionMode extends EncryptionMode {
    DecryptionMode(byte[] iv, int blockSize, int ivSize, int read, int write, int tagLength) {
        // Passes every value through unchanged; this class adds no state of its own.
        super(iv, blockSize, ivSize, read, write, tagLength);
    }
}
