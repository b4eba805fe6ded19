package EvriRen;

/**
 * The ExportTable procedure: the table's rows as CSV, from its draft in the Draft schema and from
 * its published copy otherwise.
 */
public class ExportTableOperation extends TableOperation {

  @Override
  protected void execute() throws CatalogException {
    // The schema is compared with the draft status ignoring case; any other schema reads the
    // published table.
    String copy = HubDbConstants.draftStatus.equalsIgnoreCase(schema()) ? "/draft" : "";
    String data = connection.send("GET", url(table()) + copy + "/export?format=CSV", null, null);
    item.setValue("Success", "true");
    item.setValue("Data", data);
    item.push();
  }
}
