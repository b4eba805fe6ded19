package EvriRen;

/**
 * One of the four places of a Quad; nothing reads or writes it yet.
 */
class Slot {
}
