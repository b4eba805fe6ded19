package EvriRen;

import java.io.ByteArrayOutputStream;

/**
 * Growing byte buffer; the JDK's ByteArrayOutputStream does the work (write, writeBytes, toByteArray).
 */
class ByteWriter extends ByteArrayOutputStream {
}
