/*
 * Groups four Slot fields, each created when a Quad is constructed.
 */
package EvriRen;

class Quad {
    public Slot first = new Slot();
    public Slot second = new Slot();
    public Slot third = new Slot();
    public Slot fourth = new Slot();
}
