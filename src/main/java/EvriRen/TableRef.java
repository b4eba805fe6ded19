package EvriRen;

/**
 * A resolved table: its API id, the name it is shown under, and its options.
 */
public class TableRef {

  private final String id;
  private final String displayName;
  private final PropertyMap options;

  /**
   * Keeps the map it is given rather than a copy, so later changes to it show through getOptions.
   */
  public TableRef(String id, String displayName, PropertyMap options) {
    this.id = id;
    this.displayName = displayName;
    this.options = options;
  }

  public String getId() {
    return id;
  }

  public String getDisplayName() {
    return displayName;
  }

  public PropertyMap getOptions() {
    return options;
  }
}
