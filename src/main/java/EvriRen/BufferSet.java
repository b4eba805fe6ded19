/*
 * Groups four separately allocated DataBuffer instances as public fields that callers read and
 * fill directly.
 */
package EvriRen;

class BufferSet {
       public DataBuffer primary = new DataBuffer();
       public DataBuffer secondary = new DataBuffer();
       public DataBuffer tertiary = new DataBuffer();
       public DataBuffer quaternary = new DataBuffer();
}
