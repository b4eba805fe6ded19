package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

/**
 * Known XTEA vectors pin the cipher output, and round trips check that decryption undoes it.
 */
class BlockCipherModeTest {
    private static byte[] hex(String s) {
        return HexFormat.of().parseHex(s);
    }

    @Test
    void cfbModeMatchesXteaVectorAndDecryptsBack() throws Exception {
        // XTEA vector: key 000102..0f, plaintext 4142434445464748 -> 497df3d072612cb5 (32 rounds).
        // In CFB the first block is E(IV) xor data, so IV = the plaintext and a zero block give it.
        byte[] key = hex("000102030405060708090a0b0c0d0e0f");
        byte[] iv = hex("4142434445464748");
        byte[] cipher = new BlockCipherMode(key, iv, 1, 1, 32, 8).doFinal(new byte[8], 0, 8);
        assertEquals(16, cipher.length); // a full block of padding follows
        assertArrayEquals(hex("497df3d072612cb5"), Arrays.copyOf(cipher, 8));

        byte[] plain = "sixteen+ bytes of text".getBytes();
        BlockCipherMode enc = new BlockCipherMode(key, iv, 1, 1, 32, 8);
        BlockCipherMode dec = new BlockCipherMode(key, iv, 1, 1, 32, 8);
        // Decryption is chosen by clearing this field after construction.
        dec.forEncryption = false;
        byte[] c = enc.doFinal(plain, 0, plain.length);
        // Splitting at 11 bytes, not a multiple of the 8-byte block, checks that a partial block
        // given to update is carried into doFinal.
        byte[] head = dec.update(c, 0, 11);
        byte[] tail = dec.doFinal(c, 11, c.length - 11);
        assertArrayEquals(plain, ByteUtil.concat(head, tail));
    }

    @Test
    void keyedTaskEncryptsEachBlock() {
        // XTEA vectors for key 0123456712345678234567893456789a.
        byte[] data = hex("00000000000000000102030405060708");
        // The result is written back into data, and each 8-byte block matches its own vector, so
        // blocks are enciphered without chaining.
        KeyedCipherTask task = new KeyedCipherTask(hex("0123456712345678234567893456789a"), data, 0, 2, 8, 1);
        task.run();
        assertArrayEquals(hex("1ff9a0261ac642648c67155b2ef91ead"), data);
    }
}
