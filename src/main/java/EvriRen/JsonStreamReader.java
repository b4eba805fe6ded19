/*
 * Adapts QueryExecutor to a JsonEventHandler: setPath sets the record path, setHandler wraps each
 * element in a JsonEvent, and read runs the executor.
 */
package EvriRen;

/**
 * A QueryExecutor whose elements go to a JsonEventHandler.
 */
public class JsonStreamReader extends QueryExecutor {

  public JsonStreamReader(ExecutionContext results, PropertyMap restrictions) {
    super(results, results);
  }

  public void setHandler(JsonEventHandler handler) {
    super.setHandler(event -> handler.populateRow(new JsonEvent(event.getElement())));
  }

  public void setPath(String path) {
    setRecordPath(path);
  }

  public void read() throws CatalogException {
    run();
  }
}
