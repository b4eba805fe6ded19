package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of a procedure call: its parent (h), the procedure's name (j) and reference (k), its
 * "?" arguments (l), and how many arguments it has read (m).
 */
public abstract class wtb extends SqlStatement {

  protected fnb h;
  protected String j;
  protected ztb k;
  protected List<nub> l = new ArrayList<>();
  protected int m;

  public wtb(fnb parent) {
    super(parent);
    this.h = parent;
  }

  /** Resolves the names of the statement through sm. */
  public abstract void a(yob sm) throws Exception;

  public ztb getReference() {
    return k;
  }

  public List<nub> getParameters() {
    return l;
  }

  @Override
  public void accept(StatementVisitor visitor) throws Exception {
    visitor.visit(this);
  }

  /** Copies the fields of that statement to this one. */
  protected void a(wtb other) {
    copyFrom(other);
    h = other.h;
    j = other.j;
    k = other.k == null ? null : (ztb) other.k.clone();
    m = other.m;
    l = new ArrayList<>();
    for (nub argument : other.l) {
      l.add((nub) argument.clone());
    }
  }
}
