package EvriRen;

public class ExecStatement extends ProcedureCall
{
    /**
     * Construct a new instance of ExecStatement.
     *
     * @param  parser  The lexer to parse for a ExecStatement.
     * @param  parent  The parent of this ExecStatement.
     *
     * @throws Exception  if the statement cannot be parsed.
     */
    public ExecStatement(Tokenizer parser, SchemaContext parent)
        throws Exception
    {
      super(parent);

      // This moves past the leading keyword before the procedure name is read.
      parser.nextToken();

      parseProcedureName(parser);

      // A parameter list is parsed only when the next token is "("; without it the statement has
      // no parameters.
      if (parser.peek().matches(Token.OPEN_PARENTHESIS.value))
      {
         parser.nextToken();
         parseParameters(parser);
      }
    }

    /**
     * Create a new ExecStatement object.
     *
     * @param parent SchemaContext
     */
    public ExecStatement(SchemaContext parent)
    {
       super(parent);
    }

    /**
     * This method parses the name of a stored procedure.
     *
     * @param parser Tokenizer
     * @throws java.lang.Exception if the name is missing
     */
    private void parseProcedureName(Tokenizer parser)
        throws Exception
    {

      ProcedureName name = ProcedureCallParser.readName(parser, this.parent);
      // A null or empty name means the input ran out before a procedure name could be read.
      if (SettingsUtil.isNullOrEmpty(name.getName()))
      {
          throw ParseErrors.syntaxError("Expected stored procedure name but statement ended prematurely.");
      }
      this.procedureName = name.getName();
      // The name is rebuilt from its first two parts with this.procedureName as the last part,
      // and this.reference is taken from the rebuilt value.
      name = ProcedureName.inCatalogOf(name,name.getSchema(),this.procedureName);

      this.reference = name;
    }

   /**
    * This method parses the parameter '?' list.
    *
    * @exception  Exception  if the statement cannot be parsed.
    */
   private void parseParameters(Tokenizer parser)
         throws Exception
   {
      while (true)
      {
         ProcedureArgument node = ProcedureCallParser.readArgument(parser, this);

         if (node == null)
         {
             break;
         }

         // Arguments left out (NULL) are neither added to the list nor rejected; parsing goes on
         // with the separator check.
         if (ProcedureCallParser.isOmitted(node))
         {
          // Arguments left out are skipped
         }
         else if (node instanceof ProcedureParameter)
         {
             this.parameters.add((ProcedureParameter)node);
         }
         else
         {
           throw ParseErrors.syntaxError(
             "Expected '?' but found: {0}.", new Object[]
             {
                parser.lastToken().value
             });
         }

         // A comma continues the loop; any other token ends the list, and that token must then
         // be ")".
         if (parser.peek().matches(",") == false)
         {
             break;
         }
         else
         {
             parser.nextToken();
         }
      }

      parser.expect(Token.CLOSE_PARENTHESIS.value);
   }

   /**
    * This method passes the given resolver on to the parsed procedure reference.
    */
    @Override
    public void resolveSchema(ProcedureSchemaResolver sm) throws Exception
    {
       this.reference.resolveSchema(sm);
    }

    /**
     * This method returns the stored procedure name.
     *
     * @return The stored procedure name.
     */
    public String getProcedureName()
    {
      return this.procedureName;
    }


    /**
     * Return a copy of this object.
     *
     * @return  A copy of this object.
     */
    @Override
    public Object clone()
    {
        // The constructor that does no parsing, so the copy gets its state only from copyFrom(this).
        ExecStatement clone = new ExecStatement(null);
        clone.copyFrom(this);
        return clone;
    }

    /**
     * This method copies the fields of the object passed in to this one.
     *
     * @param eStmt ProcedureCall
     */
    @Override
    protected void copyFrom(ProcedureCall eStmt)
    {
        super.copyFrom(eStmt);
    }
}
