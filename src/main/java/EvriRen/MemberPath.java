package EvriRen;

/**
 * The member names that lead from the root of a built value to where the values go.
 */
public class MemberPath {

  private final String[] names;

  public MemberPath(String... names) {
    // The varargs array is held as given, so changing it changes the path.
    this.names = names;
  }

  public int size() {
    return names.length;
  }

  public String get(int index) {
    return names[index];
  }
}
