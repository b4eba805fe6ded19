package EvriRen;

import java.util.List;

/**
 * What a type with its own scope declares (named members, other declarations, wildcards) over the
 * types it reads from.
 */
public class TypeScope {

  private final List<Declaration> declarations;
  private final List<TypeRef> types;

  /**
   * Both lists are kept as given, not copied.
   */
  public TypeScope(List<Declaration> declarations, List<TypeRef> types) {
    this.declarations = declarations;
    this.types = types;
  }

  public List<Declaration> getDeclarations() {
    return declarations;
  }

  public List<TypeRef> getTypes() {
    return types;
  }
}
