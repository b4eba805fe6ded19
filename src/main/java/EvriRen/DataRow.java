package EvriRen;

/**
 * The values of one JSON element, with the path it was read at.
 */
public class DataRow extends PropertyMap {

  /**
   * Null until setPath is called; nothing here sets it otherwise.
   */
  private String path;

  public void setPath(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }
}
