package EvriRen;

import java.util.List;

/**
 * A node with no operator and no children, holding a value.
 */
public class LeafNode<P> extends TreeNode<P> {

  private final Object value;

  public LeafNode(Object value) {
    // No operator, and an empty, unmodifiable child list.
    super(null, List.of());
    this.value = value;
  }

  public Object getValue() {
    return value;
  }
}
