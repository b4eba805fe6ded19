package EvriRen;

/**
 * The UnpublishTable procedure: takes the published copy of the table back.
 */
public class UnpublishTableOperation extends TableOperation {

  @Override
  protected void execute() throws CatalogException {
    // If send throws, no Success row is pushed.
    connection.send("POST", url(table()) + "/unpublish", null, null);
    item.setValue("Success", "true");
    item.push();
  }
}
