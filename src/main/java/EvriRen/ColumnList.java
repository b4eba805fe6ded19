/*
 * A list of column entries that can be padded with nulls or cut down to a given size, and whose
 * clone copies each non-null entry.
 */
package EvriRen;

public final class ColumnList extends CloneableList<ColumnEntry>
{
  public static ColumnList shared = new ColumnList();

  public ColumnList()
  {
  }

  public ColumnList(int initialCapacity)
  {
    super(initialCapacity);
  }

  public void resize(int newSize)
  {
    int sz = size();

    if (sz == newSize)
    {
      return;
    }

    // Growing from 2 to 5 appends three nulls. Shrinking removes entries from the end, one at a
    // time.
    if (sz < newSize)
    {
      for (int i = sz; i < newSize; i++)
      {
        add(null);
      }
    }
    else
    {
      for (int i = sz; i > newSize; i--)
      {
        remove(i - 1);
      }
    }
  }

  public Object clone()
  {
    ColumnList newColl = new ColumnList(size());

    for (ColumnEntry item : this)
    {
      newColl.add(item == null ? null : (ColumnEntry)item.clone());
    }

    return newColl;
  }
}
