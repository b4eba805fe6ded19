package EvriRen;

/**
 * Holds a raw native statement that is passed on without being parsed into clauses.
 */
public class NativeExecuteStatement extends SqlStatement
{
  private String nativeText;

  public NativeExecuteStatement(SchemaContext hdTable)
  {
    super(hdTable);
  }

  /**
   * The whole raw token after NativeExecute becomes the native text. After it, only the end of
   * input or a semicolon is accepted.
   */
  public NativeExecuteStatement(Tokenizer parser, SchemaContext table) throws Exception
  {
    super(table);

    // Toss the NATIVEEXECUTE token
    parser.expect("NativeExecute");

    Token token = parser.nextRawToken();

    if (token.isEnd())
    {
      throw ParseErrors.syntaxError("Expected a native statement after 'NativeExecute', but statement ended prematurely.");
    }

    // the raw token text is the native statement
    nativeText = token.value;

    // check if the next token is a semi-colon
    Token nextToken = parser.nextToken();

    if (!nextToken.isEnd() && !nextToken.equals(Token.SEMICOLON))
    {
      throw ParseErrors.syntaxError("Unexpected token encountered: [{0}].", nextToken.value);
    }
  }

  public String getNativeText()
  {
    return nativeText;
  }

  public void accept(StatementVisitor visitor) throws Exception
  {
    // There are no clauses to visit here.
  }

  /**
   * Built with a null table, then filled by copyFrom.
   */
  public Object clone()
  {
    NativeExecuteStatement copy = new NativeExecuteStatement(null);
    copy.copyFrom(this);

    return copy;
  }

  protected void copyFrom(SqlStatement orig)
  {
    // call the base class to clone any base properties
    super.copyFrom(orig);

    NativeExecuteStatement o = (NativeExecuteStatement)orig;
    nativeText = o.getNativeText();
  }
}
