/*
 * Holds the rows a statement's operation gave; ExecutionContext.createCommand fills it with
 * setRows after the operation runs.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows a statement's operation gave.
 */
public class ExecutionResult {

  private List<PropertyMap> rows = new ArrayList<>();

  public List<PropertyMap> getRows() {
    return rows;
  }

  /**
   * Replaces the empty starting list rather than adding to it.
   */
  public void setRows(List<PropertyMap> rows) {
    this.rows = rows;
  }
}
