package EvriRen;

/**
 * A list over some data in a language, shown in a numbered style.
 */
public class BaseList
{
  protected final Object data;
  protected final Object language;
  private int style;

  public BaseList(Object data, Object language)
  {
    this.data = data;
    this.language = language;
  }

  public void setStyle(int style)
  {
    this.style = style;
  }
}
