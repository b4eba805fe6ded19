package EvriRen;

/**
 * Reads the parts of a procedure call: its name, and its arguments one at a time.
 */
public class kpc {

  /**
   * A name of up to three parts joined by "."; the last part is null when the statement gives no
   * name where one is due. The catalog is the connection's when the name gives none.
   */
  public static ztb c(eub parser, fnb context) throws Exception {
    String[] parts = new String[3];
    while (true) {
      dub token = parser.b();
      boolean name = token.kind == Token.Kind.NAME || token.kind == Token.Kind.QUOTED_NAME;
      parts[0] = parts[1];
      parts[1] = parts[2];
      parts[2] = name ? token.b : null;
      if (!name) {
        break;
      }
      parser.c();
      if (!parser.b().b(".")) {
        break;
      }
      parser.c();
    }
    return new ztb(parts[0] != null ? parts[0] : context.getConnection().getCatalog(), parts[1], parts[2]);
  }

  /**
   * The next argument: "?" (or "@name") is a parameter (nub), NULL an argument left out, any other
   * token a value; null at the end of the list.
   */
  public static csb c(eub parser, wtb statement) throws Exception {
    dub token = parser.b();
    if (token.isEnd() || token.b(dub.l.b)) {
      return null;
    }
    parser.c();
    int position = statement.m++;
    if (token.kind == Token.Kind.PARAMETER) {
      return new nub(statement.l.size(), position);
    }
    return new csb(new SqlValue(token.b("NULL") ? null : token.b), -1);
  }

  /** True for an argument left out (NULL): the input at its position is not given. */
  public static boolean a(csb node) {
    return !(node instanceof nub) && node.getValue().isNull();
  }

  /**
   * CREATE SCHEMA [schema.]table: a call of the CreateSchema procedure, which writes the table's
   * schema file, with the table's name as its TableName input.
   */
  public static ExecStatement b(eub parser, fnb context) throws Exception {
    parser.c("CREATE");
    parser.c("SCHEMA");
    ztb table = c(parser, context);
    if (SettingsUtil.G(table.c())) {
      throw parser.a(xyc.a("Expected a table name after CREATE SCHEMA but statement ended prematurely."));
    }
    ExecStatement call = new ExecStatement(context);
    call.j = "CreateSchema";
    call.k = ztb.a(table, table.b(), call.j);
    nub tableName = new nub(-1, call.m++);
    tableName.bind(table.c());
    call.l.add(tableName);
    return call;
  }
}
