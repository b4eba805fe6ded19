package EvriRen;

/**
 * A value a statement gives for a column, as text.
 */
public class ParameterValue {

  private final String value;

  public ParameterValue(String value) {
    // The text is stored as given, with no conversion and no null check.
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
