package EvriRen;

/**
 * A growing byte buffer; the same as ByteAccumulator.
 */
class MessageBuffer extends ByteAccumulator {
}
