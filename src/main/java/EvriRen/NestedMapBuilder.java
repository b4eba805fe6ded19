package EvriRen;

/**
 * Builds map values where each key collects a list of all values seen for it.
 */
class NestedMapBuilder extends ValueBuilder {

  public NestedMapBuilder(TypeRegistry r, BuilderOptions jd) {
    super(r, jd);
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
    protected ContainerValue createContainer(MemberPath mi, int index, boolean createParents) {
      ContainerValue cc = super.createContainer(mi, index, createParents);

      // A fresh MapValue is attached only when the path ends at this index.
      if (mi.size() <= index) {
        cc.setValue(new MapValue(getMetadata()));
      }

      return cc;
    }

    /**
     * Each value is a two-element array of key and value; repeated keys append to the same list
     * entry.
     */
    @Override
    protected DataValue collect(ContainerValue sc, DataValue v) throws Exception {
      ArrayValue me = (ArrayValue) v;
      DataValue key = me.get(0);
      DataValue val = me.get(1);
      MapKey name = MapKeys.of(key);
      MapValue jl = (MapValue) sc.getValue();
      MapEntry child = jl.get(name);

      if (child == null) {
        child = new ListEntry(0, true, name);
        jl.put(name, child);
      }

      child.add(val);

      return sc;
    }
  }
}
