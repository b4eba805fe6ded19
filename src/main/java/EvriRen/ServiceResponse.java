package EvriRen;

/**
 * An answer of the service: its status, text, and the record read from it.
 */
public class ServiceResponse {

  private final int status;
  private final StreamText content;
  private final ResponseRecord record = new ResponseRecord();

  public ServiceResponse(int status, String text) {
    this.status = status;
    this.content = new StreamText(text);
  }

  public int getStatus() {
    return status;
  }

  public StreamText getContent() {
    return content;
  }

  public ResponseRecord getRecord() {
    return record;
  }
}
