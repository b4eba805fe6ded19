package EvriRen;

/**
 * Reads the parts of a procedure call: its name, and its arguments one at a time.
 */
public class ProcedureCallParser {

  /**
   * A name of up to three parts joined by "."; the last part is null when the statement gives no
   * name where one is due. The catalog is the connection's when the name gives none.
   */
  public static ProcedureName readName(Tokenizer parser, SchemaContext context) throws Exception {
    String[] parts = new String[3];
    while (true) {
      Token token = parser.peek();
      boolean name = token.kind == Token.Kind.NAME || token.kind == Token.Kind.QUOTED_NAME;
      // The parts shift left so the last three names read are kept. For example, "s.p" gives
      // [null, s, p]; "a.b.c.d" gives [b, c, d]; and "s." followed by a non-name gives [null, s,
      // null].
      parts[0] = parts[1];
      parts[1] = parts[2];
      parts[2] = name ? token.value : null;
      if (!name) {
        break;
      }
      // The name is consumed only after it is known to be one. The token that ends the name is
      // left for the caller.
      parser.nextToken();
      if (!parser.peek().matches(".")) {
        break;
      }
      parser.nextToken();
    }
    // Only the catalog falls back, to the connection's. A missing schema stays null.
    return new ProcedureName(parts[0] != null ? parts[0] : context.getConnection().getCatalog(), parts[1], parts[2]);
  }

  /**
   * The next argument: "?" (or "@name") is a parameter (ProcedureParameter), NULL an argument left
   * out, any other token a value; null at the end of the list.
   */
  public static ProcedureArgument readArgument(Tokenizer parser, ProcedureCall statement) throws Exception {
    Token token = parser.peek();
    // The closing parenthesis is peeked but not consumed, so the caller reads it.
    if (token.isEnd() || token.matches(Token.CLOSE_PARENTHESIS.value)) {
      return null;
    }
    parser.nextToken();
    // Positions count every argument in call order. For example, in (1, ?) the ? has position 1.
    int position = statement.argumentCount++;
    if (token.kind == Token.Kind.PARAMETER) {
      return new ProcedureParameter(statement.parameters.size(), position);
    }
    // The NULL keyword becomes a null value, which isOmitted treats as an argument left out.
    return new ProcedureArgument(new SqlValue(token.matches("NULL") ? null : token.value), -1);
  }

  /** True for an argument left out (NULL): the input at its position is not given. */
  public static boolean isOmitted(ProcedureArgument node) {
    // A ProcedureParameter never counts as omitted, even while its value is still null.
    return !(node instanceof ProcedureParameter) && node.getValue().isNull();
  }

  /**
   * CREATE SCHEMA [schema.]table: a call of the CreateSchema procedure, which writes the table's
   * schema file, with the table's name as its TableName input.
   */
  public static ExecStatement parseCreateSchema(Tokenizer parser, SchemaContext context) throws Exception {
    parser.expect("CREATE");
    parser.expect("SCHEMA");
    ProcedureName table = readName(parser, context);
    // The last part is checked, so "CREATE SCHEMA s." with nothing after fails here, as does a
    // statement that ends after SCHEMA.
    if (SettingsUtil.isNullOrEmpty(table.getName())) {
      throw ParseErrors.syntaxError("Expected a table name after CREATE SCHEMA but statement ended prematurely.");
    }
    ExecStatement call = new ExecStatement(context);
    call.procedureName = "CreateSchema";
    // This takes the catalog of the named table. The schema may be null.
    call.reference = ProcedureName.inCatalogOf(table, table.getSchema(), call.procedureName);
    // Index -1 means the value is bound now, not taken from the statement's parameters.
    ProcedureParameter tableName = new ProcedureParameter(-1, call.argumentCount++);
    tableName.bind(table.getName());
    call.parameters.add(tableName);
    return call;
  }
}
