package EvriRen;

/**
 * A row of values an aggregate takes, read by column position.
 */
public interface Value extends Record {

  /**
   * index is the column position within the row.
   */
  Object get(int index);

  Value copy();
}
