package EvriRen;

/**
 * "*": every member of the scope's types.
 */
public class WildcardDeclaration extends Declaration {

  public WildcardDeclaration() {
    // "*" is both its name and what it stands for: every member of the scope's types.
    super("*", null);
  }
}
