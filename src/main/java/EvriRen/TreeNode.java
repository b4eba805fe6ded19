package EvriRen;

import java.util.List;

/**
 * A node of a tree: the operator that joins its children; a node without one is a LeafNode.
 */
public class TreeNode<P> {

  private final Object operator;
  private final List<TreeNode<P>> children;

  public TreeNode(Object operator, List<TreeNode<P>> children) {
    this.operator = operator;
    // Keeps the list it is given, not a copy, so later changes to the caller's list show here.
    this.children = children;
  }

  public Object getOperator() {
    return operator;
  }

  public List<TreeNode<P>> getChildren() {
    return children;
  }
}
