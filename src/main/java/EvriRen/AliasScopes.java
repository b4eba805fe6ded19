package EvriRen;

import java.util.List;

/**
 * The scopes of alias types.
 */
public class AliasScopes {

  /** An alias declares every member of the type it stands for. */
  public static TypeScope scopeOf(TypeRef alias) {
    return new TypeScope(List.of(new WildcardDeclaration()), List.of(alias.getTarget()));
  }
}
