package EvriRen;

/**
 * Reads tokens one at a time, looking at the next before taking it.
 */
public interface TokenReader {

  /**
   * The next token, left in place so that the following call sees it too.
   */
  Token peek() throws Exception;

  void advance() throws Exception;
}
