package EvriRen;

/**
 * A rule that rewrites a query into another that gives the same rows.
 */
public abstract class RewriteRule {

  private final RuleContext context;
  private int names;

  protected RewriteRule(RuleContext context) {
    this.context = context;
  }

  /** True when the rule may run again on its own result. */
  public boolean isRepeatable() {
    // Override to return false when the rule must run only once.
    return true;
  }

  /** The rewritten query, or null when the rule does not apply. */
  protected abstract SelectQuery apply(RuleContext context, RuleCall ruleCall) throws Exception;

  /** Runs the rule on its context's query. */
  public SelectQuery rewrite() throws Exception {
    // A fresh RuleCall on every rewrite.
    return apply(context, new RuleCall());
  }

  /** The name with a number this rule has not given before. */
  protected String uniqueName(String name) {
    // The counter belongs to this rule: "t" gives "t_1", then "t_2".
    return name + "_" + (++names);
  }

  /** SELECT * FROM (inner) AS name, skipping offset rows. */
  protected SelectQuery wrap(SelectQuery inner, String name, AbstractCursor offset) {
    // Rows pass through unchanged except for the skipped offset rows; name becomes the wrapper's
    // table alias.
    WrappedSelect wrapper = new WrappedSelect(inner, false, WrappedSelect.Mode.Immediate);
    wrapper.setTable(new TableReference(null, name, null, null, 0, 0));
    wrapper.setOffset(offset);
    return wrapper;
  }
}
