package EvriRen;

/**
 * A token as ExecStatement reads it: b is its text and b(text) matches a keyword or symbol; k and
 * l are the parentheses around a parameter list.
 */
public class dub extends Token {

  public static final dub k = new dub(new Token(Kind.SYMBOL, "("));
  public static final dub l = new dub(new Token(Kind.SYMBOL, ")"));

  public final String b;

  public dub(Token token) {
    super(token.kind, token.value);
    this.b = token.value;
  }

  public boolean b(String text) {
    return matches(text);
  }
}
