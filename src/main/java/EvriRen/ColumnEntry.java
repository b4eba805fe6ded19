package EvriRen;

/**
 * An entry of a ColumnList; clone copies its fields.
 */
public class ColumnEntry implements PublicCloneable, Cloneable
{
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // The class implements Cloneable, so super.clone does not throw here. This only wraps the
      // checked exception. The copy is shallow.
      throw new IllegalStateException(e);
    }
  }
}
