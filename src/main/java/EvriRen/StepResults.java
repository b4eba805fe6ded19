package EvriRen;

import java.util.ArrayList;

/**
 * What a write step records in its context: the id of the row written (-1 for none) and the rows
 * the write gives back.
 */
public class StepResults {

  /**
   * The key under which setId stores the id in the context's params.
   */
  public static final String idParam = "step:id";

  public static void setId(ExecutionContext context, int id) {
    context.setParam(idParam, id);
  }

  public static void setRows(ExecutionContext context, ArrayList<ResponseRecord> rows) {
    // Adds to the rows the context already holds and never clears them first.
    for (ResponseRecord row : rows) {
      context.getRows().add(row);
    }
  }
}
