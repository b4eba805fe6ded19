package EvriRen;

/**
 * A member of a type: a column of a table, named with its table, database and schema.
 */
public class MemberMetadata {

  private final String typeName;
  private final String name;
  private final String database;
  private final String schema;

  /**
   * The argument order is type name, member name, database, schema, unlike
   * MemberSource.loadMembers, which takes schema, database, type name.
   */
  public MemberMetadata(String typeName, String name, String database, String schema) {
    this.typeName = typeName;
    this.name = name;
    this.database = database;
    this.schema = schema;
  }

  public String getTypeName() {
    return typeName;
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
}
