package EvriRen;

/**
 * Where an operator reads rows of a table from.
 */
public interface RowSource {
}
