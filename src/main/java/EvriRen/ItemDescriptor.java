/*
 * Holds an index, a label and arguments, each with a default.
 */
package EvriRen;

class ItemDescriptor
{
    public int index = -1;
    public String label = "";
    public String[] arguments = new String[0];
}
