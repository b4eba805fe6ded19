package EvriRen;

/**
 * Finds the schema a procedure is called in: the one its name gives (HubDB, Draft or Published,
 * in any case); without one, HubDB for the catalog's own procedures (the OAuth ones) and Draft,
 * which holds every table, for the table procedures.
 */
public class ProcedureSchemaResolver {

  private final HubDbConnection connection;

  public ProcedureSchemaResolver(HubDbConnection connection) {
    this.connection = connection;
  }

  public String resolve(String schema, String procedure) throws CatalogException {
    if (SettingsUtil.isNullOrEmpty(schema)) {
      // A procedure the catalog holds as <procedure>.rsb goes to HubDB; any other goes to Draft.
      return HubDbCatalog.getCatalog(connection.getCatalog()).hasSchema(procedure + ".rsb") ? HubDbConstants.hubDbName : HubDbConstants.draftStatus;
    }
    for (String known : HubDbConstants.allStatuses) {
      if (known.equalsIgnoreCase(schema)) {
        // This returns the listed spelling, so a name given in any case comes back as listed.
        return known;
      }
    }
    // An unknown schema fails rather than falling back to a default.
    throw new CatalogException("", "The schema [" + schema + "] does not exist.");
  }
}
