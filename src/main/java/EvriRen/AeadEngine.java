package EvriRen;

import java.util.Arrays;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CCMBlockCipher;
import org.bouncycastle.crypto.modes.CCMModeCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * AES in CCM mode (NIST SP 800-38C), done by BouncyCastle's CCMBlockCipher. CipherFactory points
 * there: a 128-bit block, 128/192/256-bit keys and an 11-byte IV, a CCM nonce of 15 - L bytes with
 * a 4-byte length field; CCM needs the whole message before it starts, which is why the ciphers
 * buffer all input until doFinal. CCM takes tags of 4 to 16 bytes in 2-byte steps; another tag
 * length is refused as an error.
 */
final class AeadEngine {
    private AeadEngine() {
    }

    /**
     * Encrypts or decrypts data[offset, offset + length) in place. Encrypting writes the tag into
     * state.tag; decrypting checks it against state.tag.
     */
    static void process(CipherFactory.CipherState state, byte[] data, int offset, int length, boolean encrypt)
            throws CryptoException {
        if (!encrypt && state.tag == null) {
            throw new CryptoException("No tag to check.");
        }
        CCMModeCipher ccm = CCMBlockCipher.newInstance(AESEngine.newInstance());
        try {
            ccm.init(encrypt, new AEADParameters(new KeyParameter(state.key), state.tagByteLength * 8,
                    state.iv, state.aad));
            byte[] input = Arrays.copyOfRange(data, offset, offset + length);
            if (!encrypt) {
                input = ByteUtil.concat(input, state.tag);
            }
            byte[] output = new byte[ccm.getOutputSize(input.length)];
            ccm.doFinal(output, ccm.processBytes(input, 0, input.length, output, 0));
            System.arraycopy(output, 0, data, offset, length);
            if (encrypt) {
                System.arraycopy(output, length, state.tag, 0, state.tagByteLength);
            }
        } catch (InvalidCipherTextException | RuntimeException e) {
            throw new CryptoException((encrypt ? "Encryption" : "Decryption") + " failed: " + e.getMessage(), e);
        }
    }
}
