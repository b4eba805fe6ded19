package EvriRen;

import java.util.List;

/**
 * Helpers over type scopes.
 */
public class TypeScopes {

  /** The types a scope reads from. */
  public static List<TypeRef> typesIn(TypeScope scope) {
    // Returns the scope's own list, not a copy; a null scope throws NullPointerException.
    return scope.getTypes();
  }
}
