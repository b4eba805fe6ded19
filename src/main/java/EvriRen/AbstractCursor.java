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
}
