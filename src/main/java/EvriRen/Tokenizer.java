/*
 * Lexes SQL text one token at a time and only on demand. peek reads and caches the next token
 * through read. nextToken, advance, expect and nextRawToken take that cached token and record it
 * as the last one, so a parser can look one token ahead without taking it. read skips whitespace
 * and picks the token kind from the first character. quoted collects the text of quoted names and
 * strings. Once the text is used up, every further call gives Token.END.
 */
package EvriRen;

/**
 * The SQL lexer: names, [quoted], "quoted" and `quoted` names, 'strings' ('' for a quote),
 * numbers, parameters (? and @name) and symbols.
 */
public class Tokenizer implements TokenReader {

  private final String text;
  private int position;
  private Token next;
  /**
   * Starts as END, so lastToken gives END rather than null before any token is taken.
   */
  private Token last = Token.END;

  public Tokenizer(String text) {
    this.text = text;
  }

  @Override
  public Token peek() throws Exception {
    // The token is cached, so repeated peeks do not move position; read runs once per token.
    if (next == null) {
      next = read();
    }
    return next;
  }

  @Override
  public void advance() throws Exception {
    nextToken();
  }

  public Token nextToken() throws Exception {
    Token token = peek();
    // Clearing the cache makes the following peek read a fresh token from the current position.
    next = null;
    last = token;
    return token;
  }

  /** The token taken last. */
  public Token lastToken() {
    return last;
  }

  /** The next token, which must be this keyword or symbol. */
  public Token expect(String text) throws Exception {
    Token token = nextToken();
    if (!token.matches(text)) {
      // At the end of the text the message names "end of statement", because END has an empty
      // value.
      throw ParseErrors.syntaxError("Expected '{0}' but found: [{1}].", text, token.isEnd() ? "end of statement" : token.value);
    }
    return token;
  }

  /** The next token as it stands: a string or quoted name gives its text, anything else itself. */
  public Token nextRawToken() throws Exception {
    return nextToken();
  }

  public boolean isAtEnd() throws Exception {
    return peek().isEnd();
  }

  private Token read() throws Exception {
    while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
      position++;
    }
    if (position >= text.length()) {
      return Token.END;
    }
    char c = text.charAt(position);
    int start = position;
    // A name starts with a letter, '_' or '#' and may go on with '$' too; "#tmp$1 x" gives the
    // NAME "#tmp$1".
    if (Character.isLetter(c) || c == '_' || c == '#') {
      while (position < text.length() && (Character.isLetterOrDigit(text.charAt(position)) || "_#$".indexOf(text.charAt(position)) >= 0)) {
        position++;
      }
      return new Token(Token.Kind.NAME, text.substring(start, position));
    }
    // A dot starts a number only when a digit follows, so ".5" is one NUMBER token, while "t.c"
    // gives NAME, SYMBOL ".", NAME.
    if (Character.isDigit(c) || (c == '.' && position + 1 < text.length() && Character.isDigit(text.charAt(position + 1)))) {
      while (position < text.length() && (Character.isDigit(text.charAt(position)) || text.charAt(position) == '.')) {
        position++;
      }
      return new Token(Token.Kind.NUMBER, text.substring(start, position));
    }
    if (c == '\'') {
      return new Token(Token.Kind.STRING, quoted('\''));
    }
    if (c == '[') {
      return new Token(Token.Kind.QUOTED_NAME, quoted(']'));
    }
    // Double quotes and backticks close on the same character they open with.
    if (c == '"' || c == '`') {
      return new Token(Token.Kind.QUOTED_NAME, quoted(c));
    }
    if (c == '?') {
      position++;
      return new Token(Token.Kind.PARAMETER, "?");
    }
    if (c == '@') {
      position++;
      // "@id = 1" gives the PARAMETER "@id"; a lone "@" gives "@".
      while (position < text.length() && (Character.isLetterOrDigit(text.charAt(position)) || text.charAt(position) == '_')) {
        position++;
      }
      return new Token(Token.Kind.PARAMETER, text.substring(start, position));
    }
    // Two-character operators are tried before single characters, so "<=" is not split into "<"
    // and "=".
    for (String symbol : new String[] { "<>", "!=", "<=", ">=" }) {
      if (text.startsWith(symbol, position)) {
        position += 2;
        return new Token(Token.Kind.SYMBOL, symbol);
      }
    }
    if ("=<>(),.*;+-/%{}".indexOf(c) >= 0) {
      position++;
      return new Token(Token.Kind.SYMBOL, String.valueOf(c));
    }
    throw ParseErrors.syntaxError("Unexpected character [{0}] at position {1}.", String.valueOf(c), position);
  }

  /**
   * Called with position on the opening character, which is skipped. A doubled closing character
   * stands for one, so 'it''s' gives it's. For ']' there is no doubling, and the first ']' ends
   * the name. If the text ends before the closing character, an error is thrown with the text read
   * so far.
   */
  private String quoted(char close) throws Exception {
    StringBuilder value = new StringBuilder();
    position++;
    while (position < text.length()) {
      char c = text.charAt(position++);
      if (c == close) {
        if (position < text.length() && text.charAt(position) == close && close != ']') {
          value.append(c);
          position++;
          continue;
        }
        return value.toString();
      }
      value.append(c);
    }
    throw ParseErrors.syntaxError("A quoted value is not closed: [{0}].", value.toString());
  }
}
