package EvriRen;

/**
 * SysConnect: tests the connection with the smallest request of the table list.
 */
public class ConnectOperation extends MetadataOperation {

  @Override
  protected void execute() throws CatalogException {
    // The response is ignored. Success is set only if send returns without throwing.
    connection.send("GET", "https://api.hubapi.com/cms/v3/hubdb/tables?limit=1", null, null);
    item.setValue("Success", "true");
    item.push();
  }
}
