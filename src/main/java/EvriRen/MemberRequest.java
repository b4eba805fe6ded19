package EvriRen;

/**
 * A member asked for by name within a type: <type>.<member>.
 */
public class MemberRequest {

  private final TypeRef type;
  private final String name;

  public MemberRequest(TypeRef type, String name) {
    this.type = type;
    this.name = name;
  }

  public TypeRef getType() {
    return type;
  }

  public String getName() {
    return name;
  }
}
