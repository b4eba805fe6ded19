package EvriRen;

/**
 * A statement's call of an operation: the operation's name and the named arguments it gives.
 */
public class ExecutionRequest {

  private final String name;
  private final PropertyMap arguments;

  public ExecutionRequest(String name, PropertyMap arguments) {
    this.name = name;
    // A null map becomes an empty one, so getArguments never returns null.
    this.arguments = arguments == null ? new PropertyMap() : arguments;
  }

  public String getName() {
    return name;
  }

  public PropertyMap getArguments() {
    return arguments;
  }
}
