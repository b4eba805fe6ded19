package EvriRen;

/**
 * Told of the rows a result table moves through.
 */
public interface Reporter {

  /**
   * row is the row the table moves to.
   */
  void report(int row);
}
