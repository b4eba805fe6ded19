package EvriRen;

/**
 * Visits the nodes of a tree with a context, giving a result for each.
 */
public interface NodeVisitor<R, P> {

  /**
   * The node's type argument must match the context type P.
   */
  R visit(TreeNode<P> element, P context) throws Exception;
}
