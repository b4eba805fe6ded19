package EvriRen;

import java.util.List;

/**
 * The members along the path of a value being built, from the root.
 */
public class ShapeContext {

  private final List<MemberMetadata> members;

  public ShapeContext(List<MemberMetadata> members) {
    this.members = members;
  }

  /**
   * The member at index (counted from the end when negative, -1 being the last) once the path holds
   * at least minSize members; null otherwise.
   */
  public MemberMetadata getMetadata(int index, int minSize) {
    // An empty path gives null even when minSize is 0.
    if (members.size() < minSize || members.isEmpty()) {
      return null;
    }
    // With three members, -1 gives index 2 and -3 gives index 0. An index still out of range
    // throws.
    return members.get(index < 0 ? members.size() + index : index);
  }
}
