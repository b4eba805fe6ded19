package EvriRen;

/**
 * One element read by a JsonStreamReader, and a new row to copy it into.
 */
public class JsonEvent extends ParseEvent {

  public JsonEvent(JsonElement element) {
    super(element);
  }

  public JsonElement getNode() {
    return getElement();
  }

  /**
   * Each call gives a fresh, empty row.
   */
  public DataRow newRow() {
    return new DataRow();
  }
}
