/*
 * Picks the Operation that carries out a parsed statement. A null statement, or one of type SP,
 * CALL or EXEC, is routed by its operationName parameter: "SysCall" goes to schema operations,
 * other names starting with "sys" go to system operations, and all others go to OAuth operations.
 * Every other statement goes to a table operation, which is allowed only when the table's methods
 * info lists the matching verb. createOperation stores the connection in a field, and
 * tableOperation reads it from there.
 */
package EvriRen;

public class OperationFactory implements OperationProvider
{
  private HubDbConnection connection;

  public Operation createOperation(HubDbConnection connection, ParsedStatement statement, OperationContext context) throws CatalogException
  {
    // Each call overwrites this field, so the factory holds only the connection from its latest
    // call.
    this.connection = connection;

    PropertyMap parameters = context.getParameters();
    String operationName = parameters.getString(HubDbConstants.operationNameKey);

    // Constraint types from the parameters reach the connection for every statement, before any
    // branching.
    connection.setConstraintTypes(parameters.getString("constraintTypes"), operationName);

    // A null statement also takes this path, so tableOperation is never given null.
    if ((statement == null) || (statement.getType() == StatementType.SP) || (statement.getType() == StatementType.CALL) || (statement.getType() == StatementType.EXEC))
    {
      // "SysCall" also begins with "sys", so this test must stay ahead of the prefix test.
      // Otherwise SysCall would reach sysOperation and fail as an unknown name.
      if (StringUtil.equalsIgnoreCase(operationName, "SysCall"))
      {
        return schemaOperation(statement);
      }
      else if (StringUtil.startsWith(operationName, "sys", true))
      {
        return sysOperation(operationName);
      }
      else
      {
        return oauthOperation(operationName);
      }
    }

    return tableOperation(statement);
  }

  private Operation tableOperation(ParsedStatement statement) throws CatalogException
  {
    StatementType stType = statement.getType();
    TableName table = statement.getSource().getTableName();
    // The methods info is a comma-separated list such as "get,post". With that list, a SELECT
    // yields JsonAggregateSource and an INSERT yields InsertOperation, but an UPDATE needs "merge"
    // and falls through to the error.
    String methodsInfo = ConnectionStringParser.getTableInfo(connection, table.getCatalog(), table.getSchema(), table.getName(), true, false).getValue(HubDbConstants.methodsInfoKey);
    String[] methodsArr = StringUtil.split(methodsInfo, true, ",", true);

    if ((stType == StatementType.SELECT) && (StringUtil.contains(methodsArr, "get", false)))
    {
      return new JsonAggregateSource();
    }
    else if ((stType == StatementType.INSERT) && (StringUtil.contains(methodsArr, "post", false)))
    {
      return new InsertOperation();
    }
    else if ((stType == StatementType.UPDATE) && (StringUtil.contains(methodsArr, "merge", false)))
    {
      return new ColumnInfoStep();
    }
    else if ((stType == StatementType.DELETE) && (StringUtil.contains(methodsArr, "delete", false)))
    {
      return new DeleteOperation();
    }

    // The error names the statement type and carries code 393220 in the SQL category.
    throw SqlExceptions.createFromStatus(ErrorFactory.newBuilder("'{0}' is not supported by this table", ConnectionStringParser.typeName(stType)).withCode(393220).withCategory(ErrorCategory.SQL).build());
  }

  private Operation sysOperation(String operationName) throws CatalogException
  {
    // Names are compared ignoring case. A name matching no branch ends in the general
    // unknown-operation exception.
    if (StringUtil.equalsIgnoreCase(operationName, "SysConnect"))
    {
      return new ConnectOperation();
    }
    else if (StringUtil.equalsIgnoreCase(operationName, "SysSchemas"))
    {
      return new SchemasOperation();
    }
    else if (StringUtil.equalsIgnoreCase(operationName, "SysTables"))
    {
      return new HubDbTableSource();
    }
    else if (StringUtil.equalsIgnoreCase(operationName, "SysTableColumns"))
    {
      return new HubDbColumnsQuery();
    }
    else if (StringUtil.equalsIgnoreCase(operationName, "SysSps"))
    {
      return new ProceduresOperation();
    }
    else if (StringUtil.equalsIgnoreCase(operationName, "SysSps"))
    {
      return new ProceduresOperation();
    }
    else if (StringUtil.equalsIgnoreCase(operationName, "SysSpParams"))
    {
      return new TableProcedure();
    }

    throw ErrorFactory.create(ErrorCategory.GENERAL, "Could not execute operation. Unknown operation name: [{0}]", new Object[] { operationName });
  }

  private Operation oauthOperation(String operationName) throws CatalogException
  {
    if (StringUtil.equalsIgnoreCase(operationName, "GetOAuthAccessToken"))
    {
      // Both access-token names map to the same class; the constructor flag is true only for the
      // refresh one.
      return new OAuthAccessTokenOperation(false);
    }
    else if (StringUtil.equalsIgnoreCase(operationName, "RefreshOAuthAccessToken"))
    {
      return new OAuthAccessTokenOperation(true);
    }
    else if (StringUtil.equalsIgnoreCase(operationName, "GetOAuthAuthorizationURL"))
    {
      return new OAuthAuthorizationUrlOperation();
    }

    throw ErrorFactory.create(ErrorCategory.GENERAL, "Could not execute operation. Unknown operation name: [{0}]", new Object[] { operationName });
  }

  private Operation schemaOperation(ParsedStatement statement) throws CatalogException
  {
    try
    {
      // Here the operation is chosen by the procedure name in the statement, not by the
      // operationName parameter.
      String operationName = ConnectionStringParser.getProcedureName(statement);

      if (StringUtil.equalsIgnoreCase(operationName, "CreateSchema"))
      {
        return new CreateSchemaOperation();
      }
      else if (StringUtil.equalsIgnoreCase(operationName, "PublishTable"))
      {
        return new PublishTableOperation();
      }
      else if (StringUtil.equalsIgnoreCase(operationName, "UnpublishTable"))
      {
        return new UnpublishTableOperation();
      }
      else if (StringUtil.equalsIgnoreCase(operationName, "CloneTable"))
      {
        return new CloneTableOperation();
      }
      else if (StringUtil.equalsIgnoreCase(operationName, "ImportData"))
      {
        return new ImportDataOperation();
      }
      else if (StringUtil.equalsIgnoreCase(operationName, "ExportTable"))
      {
        return new ExportTableOperation();
      }
    }
    catch (Exception e)
    {
      // Any exception while resolving the name or building the operation ends in the same
      // exception as a name matching none of the six schema operations.
      throw ErrorFactory.createException("Could not execute operation. Unknown operation name: [{0}]");
    }

    throw ErrorFactory.createException("Could not execute operation. Unknown operation name: [{0}]");
  }
}
