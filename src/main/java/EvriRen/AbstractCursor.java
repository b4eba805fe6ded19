package EvriRen;

/**
 * Base for cursors that can be cloned and copied.
 */
public abstract class AbstractCursor implements PublicCloneable
{
  public abstract boolean isOpen();

  public abstract RowData getRowData();

  protected abstract void copyFrom(AbstractCursor source);

  public abstract Object clone();

  /**
   * The value the node stands for, such as a LIMIT count; null where it stands for none.
   */
  public SqlValue getValue()
  {
    return null;
  }
}
