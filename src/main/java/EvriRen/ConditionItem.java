/*
 * Represents one node of a WHERE tree: an operator with a left and right cursor, plus the values
 * list for IN. findValue descends AND nodes through getLeft and getRight, while children gives the
 * walkers every sub-node.
 */
package EvriRen;

import java.util.List;

/**
 * A condition: left operator right; IN holds its values; IS and IS_NOT compare with NULL; NOT
 * has only its left side.
 */
public class ConditionItem extends SelectItem {

  private final Operator operator;
  private AbstractCursor left;
  private AbstractCursor right;
  private CloneableList<AbstractCursor> values;

  public ConditionItem(Operator operator, AbstractCursor left, AbstractCursor right, CloneableList<AbstractCursor> values) {
    super(null, null);
    this.operator = operator;
    this.left = left;
    this.right = right;
    this.values = values;
  }

  public Operator getOperator() {
    return operator;
  }

  public AbstractCursor getLeft() {
    return left;
  }

  public AbstractCursor getRight() {
    return right;
  }

  public List<AbstractCursor> getValues() {
    return values;
  }

  @Override
  public List<AbstractCursor> children() {
    // The right side is added even when it is null, so a NOT node yields [left, null], and walkers
    // meet a null entry.
    List<AbstractCursor> nodes = new java.util.ArrayList<>();
    nodes.add(left);
    nodes.add(right);
    if (values != null) {
      nodes.addAll(values);
    }
    return nodes;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object clone() {
    // Calls clone on each non-null part instead of sharing it, so a rewrite of the copy's sides
    // leaves this node's references alone.
    return new ConditionItem(operator, left == null ? null : (AbstractCursor) left.clone(), right == null ? null : (AbstractCursor) right.clone(),
        values == null ? null : (CloneableList<AbstractCursor>) values.clone());
  }
}
