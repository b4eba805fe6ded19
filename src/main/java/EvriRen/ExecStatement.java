package EvriRen;

public class ExecStatement extends wtb
{
    /**
     * Construct a new instance of ExecStatement.
     *
     * @param  parser  The lexer to parse for a ExecStatement.
     * @param  parent  The parent of this ExecStatement.
     *
     * @throws Exception  if the statement cannot be parsed.
     */
    public ExecStatement(eub parser, fnb parent)
        throws Exception
    {
      super(parent);

      // This moves past the leading keyword before the procedure name is read.
      parser.c();

      parseProcedureName(parser);

      // A parameter list is parsed only when the next token matches dub.k.b; without it the
      // statement has no parameters.
      if (parser.b().b(dub.k.b))
      {
         parser.c();
         parseParameters(parser);
      }
    }

    /**
     * Create a new ExecStatement object.
     *
     * @param parent fnb
     */
    public ExecStatement(fnb parent)
    {
       super(parent);
    }

    /**
     * This method parses the name of a stored procedure.
     *
     * @param parser eub
     * @throws java.lang.Exception if the name is missing
     */
    private void parseProcedureName(eub parser)
        throws Exception
    {

      ztb name = kpc.c(parser, this.h);
      // A name that SettingsUtil.G rejects means the input ran out before a procedure name could
      // be read.
      if (SettingsUtil.G(name.c()))
      {
          throw parser.a(xyc.a("Expected stored procedure name but statement ended prematurely."));
      }
      this.j = name.c();
      // The name is rebuilt from its first two parts with this.j as the last part, and this.k is
      // taken from the rebuilt value.
      name = ztb.a(name.a(),name.b(),this.j);

      this.k = name.a();
    }

   /**
    * This method parses the parameter '?' list.
    *
    * @exception  Exception  if the statement cannot be parsed.
    */
   private void parseParameters(eub parser)
         throws Exception
   {
      while (true)
      {
         csb node = kpc.c(parser, this);

         if (node == null)
         {
             break;
         }

         // Nodes accepted by kpc.a are neither added to the list nor rejected; parsing goes on
         // with the separator check.
         if (kpc.a(node))
         {
          // Nodes accepted by kpc.a are skipped
         }
         else if (node instanceof nub)
         {
             this.l.add((nub)node);
         }
         else
         {
           throw parser.a(xyc.a(
             "Expected '?' but found: {0}.", new Object[]
             {
                parser.g().b
             }));
         }

         // A comma continues the loop; any other token ends the list, and that token must then
         // match dub.l.b.
         if (parser.b().b(",") == false)
         {
             break;
         }
         else
         {
             parser.c();
         }
      }

      parser.c(dub.l.b);
   }

   /**
    * This method passes the given yob on to the parsed procedure reference.
    */
    @Override
    public void a(yob sm) throws Exception
    {
       this.k.a(sm);
    }

    /**
     * This method returns the stored procedure name.
     *
     * @return The stored procedure name.
     */
    public String getProcedureName()
    {
      return this.j;
    }


    /**
     * Return a copy of this object.
     *
     * @return  A copy of this object.
     */
    @Override
    public Object clone()
    {
        // The cast to fnb selects the constructor that does no parsing, so the copy gets its state
        // only from a(this).
        ExecStatement clone = new ExecStatement((fnb) null);
        clone.a(this);
        return clone;
    }

    /**
     * This method copies the fields of the object passed in to this one.
     *
     * @param eStmt wtb
     */
    @Override
    protected void a(wtb eStmt)
    {
        super.a(eStmt);
    }
}
