/*
 * An ArrayList whose clone copies each item that implements PublicCloneable and shares every other
 * item by reference.
 */
package EvriRen;

import java.util.ArrayList;

public class CloneableList<T> extends ArrayList<T> implements PublicCloneable
{
  public CloneableList()
  {
  }

  public CloneableList(int initialCapacity)
  {
    super(initialCapacity);
  }

  public Object clone()
  {
    CloneableList<T> newList = new CloneableList<T>(size());

    // The copy is presized to the current size. Null items fail the instanceof test and are added
    // as null.
    for (T item : this)
    {
      if (item instanceof PublicCloneable)
      {
        newList.add((T)((PublicCloneable)item).clone());
      }
      else
      {
        newList.add(item);
      }
    }

    return newList;
  }

  public void removeAt(int index)
  {
    remove(index);
  }
}
