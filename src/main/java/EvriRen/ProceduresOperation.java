/*
 * Lists procedures as rows, schema by schema: each status schema that passes the SchemaName filter
 * gives rows, HubDB from the connection's RSD procedure scripts and the others from fixed lists of
 * operation names. write applies the ProcedureName filter to each row.
 */
package EvriRen;

/**
 * SysSps: the procedures of each schema, those HubDbConstants lists for Draft and Published, and
 * the catalog's OAuth procedures for HubDB; SchemaName and ProcedureName narrow the list.
 */
public class ProceduresOperation extends MetadataOperation {

  @Override
  protected void execute() throws CatalogException {
    for (String schema : HubDbConstants.allStatuses) {
      // Both filters compare ignoring case, and an empty or missing filter lets every value
      // through.
      if (!SettingsUtil.isNullOrEmpty(item.getValue("SchemaName")) && !SettingsUtil.equalsIgnoreCase(schema, item.getValue("SchemaName"))) {
        continue;
      }
      if (SettingsUtil.equalsIgnoreCase(schema, HubDbConstants.hubDbName)) {
        for (RsdDocument script : RsdFiles.procedures(connection)) {
          write(schema, script.getTitle(), script.getInfo("description"));
        }
      } else {
        // Any schema other than Draft, such as Published, takes the published list.
        String[] operations = SettingsUtil.equalsIgnoreCase(schema, HubDbConstants.draftStatus)
            ? HubDbConstants.draftOperations : HubDbConstants.publishedOperations;
        for (String operation : operations) {
          write(schema, operation, TableProcedure.describe(operation));
        }
      }
    }
  }

  private void write(String schema, String name, String description) {
    if (!SettingsUtil.isNullOrEmpty(item.getValue("ProcedureName")) && !SettingsUtil.equalsIgnoreCase(name, item.getValue("ProcedureName"))) {
      return;
    }
    // Every row carries the connection's catalog, and push emits the values set just before it.
    item.setValue("CatalogName", connection.getCatalog());
    item.setValue("SchemaName", schema);
    item.setValue("ProcedureName", name);
    item.setValue("Description", description);
    item.push();
  }
}
