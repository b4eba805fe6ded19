package EvriRen;

/**
 * Gives the input values of a statement's request: the call's values, with the request's named
 * arguments over them.
 */
public class ValueProvider {

  private final PropertyMap callValues;

  public ValueProvider(PropertyMap callValues) {
    this.callValues = callValues;
  }

  /** The defaults (if any), then the call's values, then the request's arguments. */
  public PropertyMap getValues(ExecutionRequest request, PropertyMap defaults) {
    PropertyMap values = new PropertyMap();
    if (defaults != null) {
      values.putAll(defaults);
    }
    if (callValues != null) {
      values.putAll(callValues);
    }
    // Later putAll calls win: request arguments override call values, which override defaults.
    // request must not be null.
    values.putAll(request.getArguments());
    return values;
  }
}
