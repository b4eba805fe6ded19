package EvriRen;

/**
 * A name a scope declares, with its alias if it has one; a plain Declaration is not a member of
 * the scope's types (an expression, for example).
 */
public class Declaration {

  private final String name;
  private final String alias;

  public Declaration(String name, String alias) {
    this.name = name;
    this.alias = alias;
  }

  public String getName() {
    return name;
  }

  public String getAlias() {
    return alias;
  }

  public boolean hasAlias() {
    // An empty alias counts as no alias, the same as null.
    return !SettingsUtil.isNullOrEmpty(alias);
  }
}
