/*
 * Recursive-descent parser that turns one SQL text into a statement object. parse builds a parser
 * over a Tokenizer, lets parseStatement dispatch on the first token, then allows one trailing
 * semicolon and rejects anything left after it. SELECT, INSERT, UPDATE and DELETE are built here
 * from shared helpers: tableReference reads dotted names, expression, conjunction, negation and
 * predicate read conditions with OR binding loosest, and operand reads values. The EXEC, CALL and
 * CREATE forms are handed to ExecStatement and ProcedureCallParser over the same tokens. The only
 * state shared across calls is parameterCount, which gives each ? the next index in reading order.
 */
package EvriRen;

/**
 * The SQL parser: SELECT, INSERT, UPDATE and DELETE into their statement classes, over one
 * Tokenizer. Parameters are numbered in the order they stand.
 */
public class StatementParser {

  private final Tokenizer tokens;
  private final SchemaContext context;
  /**
   * Starts at 0 and grows each time operand meets a ?, so indexes follow text order across all
   * clauses of the statement.
   */
  private int parameterCount;

  public StatementParser(String text, SchemaContext context) {
    this.tokens = new Tokenizer(text);
    this.context = context;
  }

  public static SqlStatement parse(String text, SchemaContext context) throws Exception {
    StatementParser parser = new StatementParser(text, context);
    SqlStatement statement = parser.parseStatement();
    // A single trailing ';' is consumed; a second one, or any other leftover token, fails the end
    // check below.
    if (parser.tokens.peek().matches(";")) {
      parser.tokens.advance();
    }
    if (!parser.tokens.isAtEnd()) {
      throw ParseErrors.syntaxError("Unexpected token encountered: [{0}].", parser.tokens.peek().value);
    }
    return statement;
  }

  private SqlStatement parseStatement() throws Exception {
    Token first = tokens.peek();
    if (first.matches("SELECT")) {
      return parseSelect();
    }
    if (first.matches("INSERT")) {
      return parseInsert();
    }
    if (first.matches("UPDATE")) {
      return parseUpdate();
    }
    if (first.matches("DELETE")) {
      return parseDelete();
    }
    // EXEC, EXECUTE or CALL name(?, ...), the JDBC escape {call name(?, ...)}, and CREATE SCHEMA
    // table (a call of CreateSchema).
    if (first.matches("EXEC") || first.matches("EXECUTE") || first.matches("CALL") || first.matches("{")) {
      // The braces of the escape form are consumed here, so ExecStatement sees the same tokens as
      // for a bare CALL; a missing '}' makes expect fail.
      if (first.matches("{")) {
        tokens.advance();
        ExecStatement call = new ExecStatement(tokens, context);
        tokens.expect("}");
        return call;
      }
      return new ExecStatement(tokens, context);
    }
    if (first.matches("CREATE")) {
      return ProcedureCallParser.parseCreateSchema(tokens, context);
    }
    throw ParseErrors.syntaxError("Unexpected token encountered: [{0}].", first.isEnd() ? "end of statement" : first.value);
  }

  /**
   * Consumes the next token only when it matches, and otherwise leaves the stream untouched so the
   * caller can try another word.
   */
  private boolean accept(String text) throws Exception {
    if (tokens.peek().matches(text)) {
      tokens.advance();
      return true;
    }
    return false;
  }

  private String name() throws Exception {
    Token token = tokens.nextToken();
    // Keywords also arrive as NAME tokens, so a word such as FROM passes this check and is
    // returned as a name.
    if (token.kind != Token.Kind.NAME && token.kind != Token.Kind.QUOTED_NAME) {
      throw ParseErrors.syntaxError("Expected a name but found: [{0}].", token.isEnd() ? "end of statement" : token.value);
    }
    return token.value;
  }

  private SelectQuery parseSelect() throws Exception {
    tokens.expect("SELECT");
    SelectQuery select = new SelectQuery(context);
    // Checked before the columns are read, so DISTINCT is reported as unsupported instead of being
    // read as a column name.
    refuse("DISTINCT");
    do {
      select.getColumns().add(selectItem());
    } while (accept(","));
    if (accept("FROM")) {
      select.setTable(tableReference());
    }
    if (accept("WHERE")) {
      select.setWhere(expression());
    }
    refuse("GROUP BY", "HAVING");
    if (accept("ORDER")) {
      tokens.expect("BY");
      do {
        SelectItem key = operand();
        // Direction defaults to Asc, and ASC is consumed only when DESC was not; in 'x DESC ASC'
        // the ASC is left over and parse fails on it.
        SortDirection direction = accept("DESC") ? SortDirection.Desc : SortDirection.Asc;
        if (direction == SortDirection.Asc) {
          accept("ASC");
        }
        select.getOrderBy().add(new OrderItem(key, direction));
      } while (accept(","));
    }
    // Either clause takes any operand, such as a literal or a ?; when both are given, LIMIT must
    // come before OFFSET.
    if (accept("LIMIT")) {
      select.setLimit(operand());
    }
    if (accept("OFFSET")) {
      select.setOffset(operand());
    }
    return select;
  }

  /** A clause the driver does not offer (DISTINCT, GROUP BY, HAVING) is its "not supported" error. */
  private void refuse(String... clauses) throws Exception {
    for (String clause : clauses) {
      // Only the first word of each clause is compared, so a lone GROUP already raises the GROUP
      // BY error.
      if (tokens.peek().matches(clause.split(" ")[0])) {
        throw ErrorFactory.create(ErrorCategory.SQL, "The clause '{0}' is not supported.", new Object[] { clause });
      }
    }
  }

  private SelectItem selectItem() throws Exception {
    if (accept("*")) {
      return new WildcardColumn(null);
    }
    SelectItem item = operand();
    // An alias follows AS, a quoted name, or a bare word that is not a clause keyword: 'SELECT a
    // b' names a as b, while 'SELECT a FROM t' stops at FROM.
    if (accept("AS") || tokens.peek().kind == Token.Kind.QUOTED_NAME || (tokens.peek().kind == Token.Kind.NAME && !isKeyword(tokens.peek()))) {
      item.setAlias(name());
    }
    return item;
  }

  private static boolean isKeyword(Token token) {
    // A word that should end a select item or a table reference must be in this list; otherwise it
    // is taken as an alias.
    for (String keyword : new String[] { "FROM", "WHERE", "GROUP", "HAVING", "ORDER", "LIMIT", "OFFSET", "AND", "OR", "NOT", "IS", "IN", "CONTAINS", "ASC", "DESC", "SET", "VALUES" }) {
      if (token.matches(keyword)) {
        return true;
      }
    }
    return false;
  }

  private TableReference tableReference() throws Exception {
    // The parts shift left as each dotted part arrives: 'c.s.t' ends as {c, s, t} and 't' alone as
    // {null, null, t}; a fourth part pushes the first one out.
    String[] parts = { null, null, name() };
    while (accept(".")) {
      parts[0] = parts[1];
      parts[1] = parts[2];
      parts[2] = name();
    }
    TableReference table = new TableReference(null, parts[2], parts[1], parts[0], 0, 0);
    // A table alias is consumed and dropped; the TableReference does not record it.
    if (accept("AS") || (tokens.peek().kind == Token.Kind.NAME && !isKeyword(tokens.peek()))) {
      name();
    }
    return table;
  }

  /**
   * OR folds left and binds loosest, so 'a OR b AND c' gives OR(a, AND(b, c)).
   */
  private AbstractCursor expression() throws Exception {
    AbstractCursor left = conjunction();
    while (accept("OR")) {
      left = new ConditionItem(Operator.OR, left, conjunction(), null);
    }
    return left;
  }

  private AbstractCursor conjunction() throws Exception {
    AbstractCursor left = negation();
    while (accept("AND")) {
      left = new ConditionItem(Operator.AND, left, negation(), null);
    }
    return left;
  }

  /**
   * NOT may repeat and binds tighter than AND, so 'NOT a AND b' gives AND(NOT a, b).
   */
  private AbstractCursor negation() throws Exception {
    if (accept("NOT")) {
      return new ConditionItem(Operator.NOT, negation(), null, null);
    }
    return predicate();
  }

  private AbstractCursor predicate() throws Exception {
    SelectItem left = operand();
    Token token = tokens.peek();
    // The next token is tried against each operator in this order, and '!=' is accepted as
    // NOT_EQUAL besides its own text; only one comparison is read per predicate.
    for (Operator operator : new Operator[] { Operator.EQUAL, Operator.NOT_EQUAL, Operator.SMALLER, Operator.SMALLER_EQUAL,
        Operator.BIGGER, Operator.BIGGER_EQUAL, Operator.CONTAINS }) {
      if (token.matches(operator.getText()) || (operator == Operator.NOT_EQUAL && token.matches("!="))) {
        tokens.advance();
        return new ConditionItem(operator, left, operand(), null);
      }
    }
    if (accept("IS")) {
      boolean not = accept("NOT");
      tokens.expect("NULL");
      return new ConditionItem(not ? Operator.IS_NOT : Operator.IS, left, new ValueItem(null), null);
    }
    // A NOT at this point can only begin NOT IN: 'a NOT IN (1, 2)' becomes NOT(IN(a, [1, 2])).
    boolean not = accept("NOT");
    if (accept("IN")) {
      tokens.expect("(");
      CloneableList<AbstractCursor> values = new CloneableList<>();
      do {
        values.add(operand());
      } while (accept(","));
      tokens.expect(")");
      ConditionItem in = new ConditionItem(Operator.IN, left, null, values);
      return not ? new ConditionItem(Operator.NOT, in, null, null) : in;
    }
    if (not) {
      throw ParseErrors.syntaxError("Expected 'IN' after 'NOT' but found: [{0}].", tokens.peek().value);
    }
    // With no operator, the operand itself is the condition, so a bare column or TRUE can stand
    // alone in WHERE.
    return left;
  }

  private SelectItem operand() throws Exception {
    Token token = tokens.nextToken();
    switch (token.kind) {
      case STRING:
        return new ValueItem(token.value);
      case NUMBER:
        return new ValueItem(number(token.value, false));
      case PARAMETER:
        // Each ? gets an empty SqlValue and the next index, so in 'a = ? AND b = ?' the two
        // parameters are numbered 0 and 1.
        return new ValueItem(new SqlValue(null), parameterCount++);
      case SYMBOL:
        // A minus is folded only into a number literal that follows it; '-x' before a name falls
        // through to the error at the end.
        if (token.matches("-") && tokens.peek().kind == Token.Kind.NUMBER) {
          return new ValueItem(number(tokens.nextToken().value, true));
        }
        // A parenthesis that opens with SELECT is a subquery; any other contents are parsed as a
        // full expression, and the closing ')' is required.
        if (token.matches("(")) {
          if (tokens.peek().matches("SELECT")) {
            SubqueryItem subquery = new SubqueryItem(parseSelect());
            tokens.expect(")");
            return subquery;
          }
          AbstractCursor inner = expression();
          tokens.expect(")");
          return (SelectItem) inner;
        }
        break;
      case NAME:
        if (token.matches("NULL")) {
          return new ValueItem(null);
        }
        // Boolean.valueOf ignores case, so 'True' and 'TRUE' both give true.
        if (token.matches("TRUE") || token.matches("FALSE")) {
          return new ValueItem(Boolean.valueOf(token.value));
        }
        // NULL, TRUE and FALSE are checked first, so those words are never read as function calls.
        if (tokens.peek().matches("(")) {
          return functionCall(token.value);
        }
        // fall through: a plain name
      case QUOTED_NAME:
        // Reached from NAME as well: 'a.b' is column b qualified by a, 'a.*' is every column of a,
        // and a plain name is an unqualified column.
        String first = token.value;
        if (accept(".")) {
          if (accept("*")) {
            return new WildcardColumn(first);
          }
          return new SelectItem(first, name());
        }
        return new SelectItem(null, first);
      default:
        break;
    }
    throw ParseErrors.syntaxError("Unexpected token encountered: [{0}].", token.isEnd() ? "end of statement" : token.value);
  }

  private FunctionCall functionCall(String functionName) throws Exception {
    tokens.expect("(");
    CloneableList<AbstractCursor> arguments = new CloneableList<>();
    // DISTINCT is accepted inside a call, as in COUNT(DISTINCT x), even though SELECT DISTINCT is
    // refused; '()' gives an empty argument list.
    boolean distinct = accept("DISTINCT");
    if (!accept(")")) {
      do {
        arguments.add(accept("*") ? new WildcardColumn(null) : operand());
      } while (accept(","));
      tokens.expect(")");
    }
    // Upper-casing makes 'count' and 'COUNT' give the same function name.
    return new FunctionCall(functionName.toUpperCase(), arguments, distinct);
  }

  private static Object number(String text, boolean negative) {
    String value = negative ? "-" + text : text;
    // A dot gives a Double; otherwise the text is parsed as a long and narrowed to Integer when it
    // fits: '5' gives Integer 5 and '3000000000' gives a Long. The sign is added before parsing,
    // so '-2147483648' stays an Integer, and text beyond the long range throws
    // NumberFormatException.
    if (text.contains(".")) {
      return Double.valueOf(value);
    }
    long number = Long.parseLong(value);
    return number == (int) number ? (Object) Integer.valueOf((int) number) : (Object) Long.valueOf(number);
  }

  private ModifyQuery parseInsert() throws Exception {
    tokens.expect("INSERT");
    tokens.expect("INTO");
    ModifyQuery insert = new ModifyQuery(context, StatementType.INSERT);
    insert.setTable(tableReference());
    tokens.expect("(");
    do {
      insert.getColumns().add(new SelectItem(null, name()));
    } while (accept(","));
    tokens.expect(")");
    tokens.expect("VALUES");
    tokens.expect("(");
    do {
      insert.getValues().add(operand());
    } while (accept(","));
    tokens.expect(")");
    // Checked only after both lists are read: '(a, b) VALUES (1)' fails, reporting 2 columns and 1
    // value.
    if (insert.getColumns().size() != insert.getValues().size()) {
      throw ParseErrors.syntaxError("The INSERT names {0} columns but gives {1} values.", insert.getColumns().size(), insert.getValues().size());
    }
    return insert;
  }

  private ModifyQuery parseUpdate() throws Exception {
    tokens.expect("UPDATE");
    ModifyQuery update = new ModifyQuery(context, StatementType.UPDATE);
    update.setTable(tableReference());
    tokens.expect("SET");
    // Each SET pair adds its column and its value at the same index, so both lists stay aligned as
    // they do for INSERT.
    do {
      update.getColumns().add(new SelectItem(null, name()));
      tokens.expect("=");
      update.getValues().add(operand());
    } while (accept(","));
    if (accept("WHERE")) {
      update.setWhere(expression());
    }
    return update;
  }

  private ModifyQuery parseDelete() throws Exception {
    tokens.expect("DELETE");
    // FROM is optional, so 'DELETE t' and 'DELETE FROM t' parse the same way.
    accept("FROM");
    ModifyQuery delete = new ModifyQuery(context, StatementType.DELETE);
    delete.setTable(tableReference());
    if (accept("WHERE")) {
      delete.setWhere(expression());
    }
    return delete;
  }
}
