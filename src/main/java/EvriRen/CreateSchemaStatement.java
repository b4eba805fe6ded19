/*
 * Parses and runs a CREATE SCHEMA statement through the provider, then may reset the schema cache.
 */
package EvriRen;

class CreateSchemaStatement extends SqlCommand
{
  public ResultTable execute() throws Exception
  {
    query = parse(getProvider(), new ParseRequest(commandText, parseOptions, null, null));

    ResultTable rs = getProvider().execute(query, parameters, options);

    // The cache is reset only when ResetSchemaCacheOnDDL is true, and it defaults to false. A
    // failed reset is logged and does not fail the statement, whose result is still returned.
    if (connection.getBooleanProperty(ConnectionProperty.ResetSchemaCacheOnDDL, false) == true)
    {
      try
      {
        resetSchemaCache();
      }
      catch (Exception rSchEx) // cannot reset schema cache
      {
        connection.log(3, LogCategory.SCHEMA, "Resetting cache in CREATE SCHEMA statement is failed. Error: " + StringUtil.messageOf(rSchEx));
      }
    }

    return rs;
  }

  public void prepare() throws Exception
  {
    super.prepare();

    if (verbose == true)
    {
      log(1, "CREATE SCHEMA");
    }
  }
}
