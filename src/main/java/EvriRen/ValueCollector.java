package EvriRen;

/**
 * Collects the values of a source into the place at the end of a member path.
 */
public abstract class ValueCollector {

  private final MemberMetadata metadata;
  private final ValueSource source;

  protected ValueCollector(ValueBuilder builder, MemberMetadata metadata, ValueSource source) {
    this.metadata = metadata;
    this.source = source;
  }

  public MemberMetadata getMetadata() {
    return metadata;
  }

  /**
   * The place reached after index names of the path. With createParents the places before it are
   * made too, each a map holding the next under its name.
   */
  protected ContainerValue createContainer(MemberPath path, int index, boolean createParents) {
    // Recursion goes from index down to 0, so places are built root first and index 0 has no
    // parent.
    ContainerValue parent = createParents && index > 0 ? createContainer(path, index - 1, true) : null;
    ContainerValue container = new ContainerValue(parent);
    if (parent != null) {
      MapValue map = new MapValue(metadata);
      // The key is the name just before this place. For path a.b at index 2 the root holds {a: {b:
      // container}}.
      MapEntry entry = new MapEntry(MapKeys.of(new DataValue(path.get(index - 1))));
      entry.add(container);
      map.put(entry.getKey(), entry);
      parent.setValue(map);
    }
    return container;
  }

  protected abstract DataValue collect(ContainerValue container, DataValue value) throws Exception;

  /** Collects every value of the source at the end of the path and gives the whole value. */
  public DataValue collectAll(MemberPath path) throws Exception {
    // Starting at path.size() gives every name of the path a level; the result is the root, not
    // the innermost place.
    ContainerValue container = createContainer(path, path.size(), true);
    // Reads until source.next returns null, and every value goes into the same innermost place.
    for (DataValue value = source.next(); value != null; value = source.next()) {
      collect(container, value);
    }
    return container.getRoot();
  }
}
