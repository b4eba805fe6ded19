package EvriRen;

/**
 * What an operator hands on for one row of its result.
 */
public interface Record {
}
