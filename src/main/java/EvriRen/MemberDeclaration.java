package EvriRen;

/**
 * A declared member of the scope's types, by its name and alias.
 */
public class MemberDeclaration extends Declaration {

  public MemberDeclaration(String name, String alias) {
    super(name, alias);
  }
}
