package EvriRen;

/**
 * An answer of the service: its text, and the record read from it.
 */
public class ServiceResponse {

  private final StreamText content;
  private final ResponseRecord record = new ResponseRecord();

  /**
   * The text is wrapped once here, so getContent always returns this same StreamText.
   */
  public ServiceResponse(String text) {
    this.content = new StreamText(text);
  }

  public StreamText getContent() {
    return content;
  }

  public ResponseRecord getRecord() {
    return record;
  }
}
