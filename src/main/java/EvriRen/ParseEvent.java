package EvriRen;

/**
 * One record read from a JSON answer.
 */
public class ParseEvent {

  private final JsonElement element;

  public ParseEvent(JsonElement element) {
    // The element is kept as given.
    this.element = element;
  }

  public JsonElement getElement() {
    return element;
  }
}
