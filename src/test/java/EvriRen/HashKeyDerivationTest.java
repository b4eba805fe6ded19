/*
 * Checks that key derivation gives the published MGF1 output for one seed under the default hash
 * and under SHA-256, and that a null seed or a negative length throws.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class HashKeyDerivationTest {
    @Test
    void deriveKeyIsMgf1() throws Exception {
        // Published MGF1 examples for the seed "bar", 50 bytes.
        HashKeyDerivation mgf = new HashKeyDerivation();
        // 50 bytes show as 100 hex digits, so the output is cut to the requested length rather
        // than to a whole number of hash blocks.
        assertEquals("bc0c655e016bc2931d85a2e675181adcef7f581f76df2739da74faac41627be2f7f415c89e983fd0ce80ced9878641cb4876",
                HexFormat.of().formatHex(mgf.deriveKey("bar".getBytes(), 50)));
        mgf.setAlgorithm("SHA-256");
        assertEquals("382576a7841021cc28fc4c0948753fb8312090cea942ea4c4e735d10dc724b155f9f6069f289d61daca0cb814502ef04eae1",
                HexFormat.of().formatHex(mgf.deriveKey("bar".getBytes(), 50)));
    }

    @Test
    void nullSeedAndNegativeLengthAreErrors() {
        HashKeyDerivation mgf = new HashKeyDerivation();
        assertThrows(NullArgumentException.class, () -> mgf.deriveKey(null, 4));
        assertThrows(IndexOutOfBoundsException.class, () -> mgf.deriveKey(new byte[1], -1));
    }
}
