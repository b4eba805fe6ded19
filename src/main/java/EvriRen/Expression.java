package EvriRen;

/**
 * A part of a statement that stands for a value.
 */
public interface Expression {

  /** The value on the row the context is on. */
  SqlValue evaluate(RowContext context) throws Exception;
}
