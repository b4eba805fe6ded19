/*
 * Runs an authenticated cipher from the factory over a published vector and over a generated key
 * and IV. Data is fed in two calls to check that update and doFinal join up. The tag comes from
 * getData after encryption and is passed to the decryptor, which throws CryptoException when the
 * ciphertext or the tag has been changed.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class CipherFactoryTest {
    private static byte[] hex(String s) {
        return HexFormat.of().parseHex(s);
    }

    @Test
    void encryptsAsTheCcmVectorAndDecryptsBack() throws Exception {
        // NIST SP 800-38C, Appendix C, Example 3 (8-byte tag).
        byte[] key = hex("404142434445464748494a4b4c4d4e4f");
        byte[] nonce = hex("101112131415161718191a1b");
        byte[] aad = hex("000102030405060708090a0b0c0d0e0f10111213");
        byte[] plain = hex("202122232425262728292a2b2c2d2e2f3031323334353637");
        CipherFactory factory = new CipherFactory();
        // The tag length is in bits: 64 gives the 8-byte tag checked below.
        factory.tagLength = 64;
        AeadCipher enc = factory.createEncryptor(key, nonce, aad);
        enc.update(plain, 0, 10);
        byte[] cipher = enc.doFinal(plain, 10, plain.length - 10);
        assertArrayEquals(hex("e3b201a9f5b71a7a9b1ceaeccd97e70b6176aad9a4428aa5"), cipher);
        assertArrayEquals(hex("484392fbc1b09951"), enc.getData());
        AeadCipher dec = factory.createDecryptor(key, nonce, aad, enc.getData());
        dec.update(cipher, 0, 5);
        assertArrayEquals(plain, dec.doFinal(cipher, 5, cipher.length - 5));
    }

    @Test
    void generatedKeyAndIvRoundTripAndTamperingFails() throws Exception {
        CipherFactory factory = new CipherFactory();
        factory.initKeySchedule();
        factory.initIvSchedule();
        byte[] key = factory.getKey(), iv = factory.getIv(), aad = {1, 2, 3};
        // The generated key and IV are 32 and 11 bytes, and with the tag length left unset the tag
        // comes out at 16 bytes.
        assertEquals(32, key.length);
        assertEquals(11, iv.length);
        byte[] plain = "attack at dawn".getBytes();
        AeadCipher enc = factory.createEncryptor(key, iv, aad);
        byte[] cipher = enc.doFinal(plain, 0, plain.length);
        byte[] tag = enc.getData();
        assertEquals(16, tag.length);
        assertArrayEquals(plain, factory.createDecryptor(key, iv, aad, tag).doFinal(cipher, 0, cipher.length));

        cipher[0] ^= 1;
        byte[] changed = cipher;
        assertThrows(CryptoException.class,
                () -> factory.createDecryptor(key, iv, aad, tag).doFinal(changed, 0, changed.length));
        // changed is the same array as cipher, so restoring the bit here means the next check
        // fails on the altered tag alone.
        cipher[0] ^= 1;
        byte[] badTag = tag.clone();
        badTag[15] ^= 1;
        assertThrows(CryptoException.class,
                () -> factory.createDecryptor(key, iv, aad, badTag).doFinal(changed, 0, changed.length));
    }
}
