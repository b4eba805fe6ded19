package EvriRen;

/**
 * Builds a value from the values of a source, through the collector a subclass makes.
 */
public abstract class ValueBuilder {

  private final BuilderOptions options;

  protected ValueBuilder(TypeRegistry registry, BuilderOptions options) {
    // The registry is not kept, so a value is built without member metadata.
    this.options = options;
  }

  public BuilderOptions getOptions() {
    return options;
  }

  protected abstract ValueCollector createCollector(ShapeContext sc, ValueSource src) throws Exception;

  /** The value built from every value of the source, placed under the path's members. */
  public DataValue build(MemberPath path, ValueSource src) throws Exception {
    // Starts from an empty shape context, and one build reads the whole source.
    return createCollector(new ShapeContext(java.util.List.of()), src).collectAll(path);
  }
}
