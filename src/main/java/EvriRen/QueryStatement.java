/*
 * Runs a query by handing the command text to a new SelectStatementRunner. The runner parses the
 * text and then executes it with the command's parameters and options.
 */
package EvriRen;

public class QueryStatement extends SqlCommand
{
  public ResultTable execute() throws Exception
  {
    SelectStatementRunner selStmt = new SelectStatementRunner(connection, getProvider());

    query = selStmt.parse(new ParseRequest(commandText, getParseOptions(), null, null));
    return selStmt.execute(query, parameters, getOptions());
  }
}
