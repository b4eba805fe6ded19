package EvriRen;

/**
 * Base implementation of a {@link NodeVisitor}.
 *
 */
public abstract class TreeVisitor<R, P>
    implements NodeVisitor<R, P> {
  protected TreeVisitor(final P context) {
    initialize(context);
  }

  private R dispatchNode(
          TreeNode<P> node, P context) throws Exception {
    return visitNode(node, context);
  }

  private R dispatchLeaf(LeafNode<P> element, P context) throws Exception {

    return visitLeaf(element, context);
  }

  /**
   * Visits a node that has an operator.
   *
   * @param node  Node
   */
  protected abstract R visitNode(TreeNode<P> node, P context)
          throws Exception;

  /**
   * Visits a node that has no operator.
   *
   * @param element Node
   */
  protected abstract R visitLeaf(LeafNode<P> element, P context)
          throws Exception;

  /**
   * A node without an operator is treated as a leaf and cast to LeafNode.
   */
  @Override public R visit(TreeNode<P> element, P context) throws Exception {
    if (element.getOperator() == null)
      return      dispatchLeaf((LeafNode<P>) element, context);

    if (element instanceof TreeNode) {
      // Delegate to the node handler
      return dispatchNode(element, context);
    }

    // With a non-null operator the instanceof test always holds, so this is only reached for a
    // null element.
    return null;
  }

  /**
   * Runs setup from the constructor, before subclass fields are initialized.
   */
  private void initialize(final P context) {
    setup(context);
  }

  /**
   * Prepares the Visitor with the given parameters.
   *
   * @param context the visitor context
   */
  protected abstract void setup(P context);
}
