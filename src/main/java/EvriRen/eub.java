package EvriRen;

/**
 * The lexer as the statement classes call it: b() looks at the next token, c() takes it, c(text)
 * takes it as that keyword or symbol, g() is the token taken last.
 */
public class eub extends Tokenizer {

  private dub last = new dub(Token.END);

  public eub(String text) {
    super(text);
  }

  @Override
  public Token nextToken() throws Exception {
    Token token = super.nextToken();
    last = new dub(token);
    return token;
  }

  public dub b() throws Exception {
    return new dub(peek());
  }

  public dub c() throws Exception {
    nextToken();
    return last;
  }

  public dub c(String text) throws Exception {
    expect(text);
    return last;
  }

  public dub g() {
    return last;
  }

  /** The error to throw for the statement being read. */
  public HubException a(HubException error) {
    return error;
  }
}
