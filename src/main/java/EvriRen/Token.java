package EvriRen;

/**
 * One token of a SQL statement: its kind and its text. Quoted names and string literals hold their
 * text without the quotes.
 */
public class Token {

  public enum Kind { NAME, QUOTED_NAME, STRING, NUMBER, SYMBOL, PARAMETER, END }

  public static final Token SEMICOLON = new Token(Kind.SYMBOL, ";");
  public static final Token OPEN_PARENTHESIS = new Token(Kind.SYMBOL, "(");
  public static final Token CLOSE_PARENTHESIS = new Token(Kind.SYMBOL, ")");
  /**
   * END has empty text; isEnd tests the kind, not the text.
   */
  public static final Token END = new Token(Kind.END, "");

  public final Kind kind;
  public final String value;

  public Token(Kind kind, String value) {
    this.kind = kind;
    this.value = value;
  }

  public boolean isEnd() {
    return kind == Kind.END;
  }

  /** A keyword or symbol of this text, ignoring case; quoted names and strings never match. */
  public boolean matches(String text) {
    return (kind == Kind.NAME || kind == Kind.SYMBOL) && value.equalsIgnoreCase(text);
  }

  @Override
  public boolean equals(Object other) {
    // Equality needs the same kind and the exact text, so NAME "a" differs from QUOTED_NAME "a"
    // and from NAME "A".
    return other instanceof Token && ((Token) other).kind == kind && ((Token) other).value.equals(value);
  }

  @Override
  public int hashCode() {
    // Built from the same two parts as equals, so equal tokens hash alike.
    return kind.hashCode() * 31 + value.hashCode();
  }

  @Override
  public String toString() {
    return value;
  }
}
