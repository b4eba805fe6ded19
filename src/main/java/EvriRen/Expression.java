package EvriRen;

/**
 * A part of a statement that stands for a value.
 */
public interface Expression {
}
