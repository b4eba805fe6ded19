package EvriRen;

import java.io.Closeable;

/**
 * An output a stream component writes to and closes.
 */
interface OutputTarget extends Closeable {
}
