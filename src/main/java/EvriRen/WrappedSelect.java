package EvriRen;

/**
 * SELECT * over another select: the rows of the inner select, to which this one's WHERE, ORDER
 * BY, OFFSET and LIMIT apply.
 */
public class WrappedSelect extends SelectQuery {

  /** When the inner select runs: Immediate runs it as the wrapper runs. */
  public enum Mode {
    Immediate
  }

  private final SelectQuery inner;
  private final boolean remote;
  private final Mode mode;

  /** remote: the inner select's source applies this select's offset. */
  public WrappedSelect(SelectQuery inner, boolean remote, Mode mode) {
    // Shares the inner select's context rather than making its own.
    super(inner.getContext());
    this.inner = inner;
    this.remote = remote;
    this.mode = mode;
    // The select list is exactly "*", so every column of the inner select passes through.
    columns.add(new WildcardColumn(null));
  }

  public SelectQuery getInner() {
    return inner;
  }
}
