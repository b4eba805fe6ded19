/*
 * A builder whose collector turns [key, value] pairs into a MapValue. Each value is appended to a
 * list under its key, so repeated keys gather several values.
 */
package EvriRen;

class NestedMapBuilder extends ValueBuilder {

  public NestedMapBuilder(TypeRegistry registry, BuilderOptions options) {
    super(registry, options);
  }

  @Override
  protected ValueCollector createCollector(ShapeContext sc, ValueSource src) throws Exception {
    return new NestedMapCollector(this, sc.getMetadata(-1, 1), src);
  }

  class NestedMapCollector extends ValueCollector {
    public NestedMapCollector(NestedMapBuilder b, MemberMetadata actualMetadata, ValueSource src) {
      super(b, actualMetadata, src);
    }

    @Override
    protected ContainerValue createContainer(MemberPath path, int index, boolean createParents) {
      ContainerValue container = super.createContainer(path, index, createParents);

      // A fresh MapValue is set only when the path has no more than index elements.
      if (path.size() <= index) {
        container.setValue(new MapValue(getMetadata()));
      }

      return container;
    }

    @Override
    protected DataValue collect(ContainerValue container, DataValue v) throws Exception {
      // Each item must be a two-element ArrayValue of key then value.
      ArrayValue pair = (ArrayValue) v;
      DataValue key = pair.get(0);
      DataValue val = pair.get(1);
      MapKey name = MapKeys.of(key);
      MapValue map = (MapValue) container.getValue();
      MapEntry child = map.get(name);

      // The first occurrence of a key creates its list; later ones append to it.
      if (child == null) {
        child = new ListEntry(0, true, name);
        map.put(name, child);
      }

      child.add(val);

      return container;
    }
  }
}
