package EvriRen;

/**
 * A table procedure: it runs in the schema its call names, on the table its TableName input names,
 * through the table's address in the API.
 */
public abstract class TableOperation extends MetadataOperation {

  protected String schema() {
    return context.getStatement().getTableName().getSchema();
  }

  /** The table of the TableName input: in the procedure's schema, else in Draft, which lists every table. */
  protected TableInfo table() throws CatalogException {
    // Looks in the call's schema first and falls back to the draft schema only when the table is
    // not found there.
    String name = item.getValue("TableName");
    TableInfo table = ConnectionStringParser.findTable(connection, connection.getCatalog(), schema(), name, false, false);
    return table != null ? table : ConnectionStringParser.findTable(connection, connection.getCatalog(), HubDbConstants.draftStatus, name, true, false);
  }

  protected static String url(TableInfo table) {
    // The path ends with the table's id, which is read from the listing row.
    return HubDbConnection.apiBase + "cms/v3/hubdb/tables/" + table.getProperty(HubDbConstants.tableIdKey);
  }
}
