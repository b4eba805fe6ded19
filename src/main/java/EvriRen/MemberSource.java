package EvriRen;

/**
 * Loads the members of a type.
 */
public interface MemberSource {

  /**
   * Arguments run schema first and type name last.
   */
  MemberMetadata[] loadMembers(String schema, String database, String typeName) throws Exception;
}
