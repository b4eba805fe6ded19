/*
 * A base list whose style is set to 1 at construction.
 */
package EvriRen;

public class DefaultList extends BaseList
{
  public DefaultList(Object data, Object language)
  {
    super(data, language);

    this.setStyle(1);
  }
}
