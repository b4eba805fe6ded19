package EvriRen;

import java.util.Comparator;

/**
 * The row an aggregate keeps so far; empty until the first row is set.
 */
public class Accumulator implements Value {

  private final Comparator<Object> comparer;
  private Value value;

  public Accumulator(Comparator<Object> comparer) {
    this.comparer = comparer;
  }

  public boolean isEmpty() {
    return value == null;
  }

  /** Below 0 when the kept row's value in the column is below other's, 0 when equal, else above 0. */
  public int compare(Value other, int column) {
    return comparer.compare(value.get(column), other.get(column));
  }

  public void setValue(Value value) {
    this.value = value;
  }

  @Override
  public Object get(int index) {
    return value.get(index);
  }

  @Override
  public Value copy() {
    return value.copy();
  }
}
