package EvriRen;

/**
 * A type members are looked up in: a table (name, database, schema), a type with its own scope
 * (such as a sub-query), an alias of another type, a primitive or an array.
 */
public class TypeRef {

  private final String name;
  private final String database;
  private final String schema;
  private final TypeScope scope;
  private final TypeRef target;
  private final boolean primitive;
  private final boolean array;

  /**
   * Each public factory sets only one of database/schema, scope, target or primitive.
   */
  private TypeRef(String name, String database, String schema, TypeScope scope, TypeRef target, boolean primitive,
      boolean array) {
    this.name = name;
    this.database = database;
    this.schema = schema;
    this.scope = scope;
    this.target = target;
    this.primitive = primitive;
    this.array = array;
  }

  /** A table type. */
  public TypeRef(String name, String database, String schema) {
    this(name, database, schema, null, null, false, false);
  }

  /** A type whose members its scope declares. */
  public TypeRef(String name, TypeScope scope) {
    this(name, null, null, scope, null, false, false);
  }

  /** Another name of the target type. */
  public static TypeRef aliasOf(String name, TypeRef target) {
    // The alias has no scope, database or schema of its own; getTarget leads to them.
    return new TypeRef(name, null, null, null, target, false, false);
  }

  public static TypeRef primitive(String name) {
    return new TypeRef(name, null, null, null, null, true, false);
  }

  public String getName() {
    return name;
  }

  public String getDatabase() {
    return database;
  }

  public String getSchema() {
    return schema;
  }

  public boolean isPrimitive() {
    return primitive;
  }

  public boolean isArray() {
    return array;
  }

  public boolean hasScope() {
    return scope != null;
  }

  public TypeScope getScope() {
    return scope;
  }

  public boolean isAlias() {
    // An array's target is its element type, so an array is never an alias.
    return target != null && !array;
  }

  /** The type an alias stands for, or an array's element type. */
  public TypeRef getTarget() {
    return target;
  }
}
