package EvriRen;

/**
 * The PublishTable procedure: publishes the draft of the table.
 */
public class PublishTableOperation extends TableOperation {

  @Override
  protected void execute() throws CatalogException {
    // No body is sent; the URL alone names the action.
    connection.send("POST", url(table()) + "/draft/publish", null, null);
    // Reached only when send did not throw.
    item.setValue("Success", "true");
    item.push();
  }
}
