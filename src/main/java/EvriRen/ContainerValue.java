package EvriRen;

/**
 * A place in a built tree that holds a value, under a parent place if it has one.
 */
public class ContainerValue extends DataValue {

  private final ContainerValue parent;
  private DataValue value;

  public ContainerValue(ContainerValue parent) {
    // A place holds no value of its own through the base class. Its value is set through setValue.
    super(null);
    this.parent = parent;
  }

  public DataValue getValue() {
    return value;
  }

  public void setValue(DataValue value) {
    this.value = value;
  }

  /** The outermost place above this one, or this one. */
  public ContainerValue getRoot() {
    // parent is final and set at construction, so the chain cannot loop and always ends.
    return parent == null ? this : parent.getRoot();
  }

  @Override
  public Object toObject() {
    // A place with no value gives null.
    return value == null ? null : value.toObject();
  }
}
