package EvriRen;

/**
 * One record of an answer, as a JsonResult.
 */
public class QueryResponse {

  private final JsonResult result;

  public QueryResponse(JsonResult result) {
    // The result is held as given.
    this.result = result;
  }

  public JsonResult getResult() {
    return result;
  }
}
