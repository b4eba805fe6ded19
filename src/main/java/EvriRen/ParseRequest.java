package EvriRen;

/**
 * What a statement is parsed from: its text, with the schema context where the caller has it.
 */
public class ParseRequest {

  private final String text;
  private final SchemaContext context;

  /**
   * options and parameters are accepted but not stored; only text and context are kept.
   */
  public ParseRequest(String text, PropertyMap options, SchemaContext context, java.util.List<Object> parameters) {
    this.text = text;
    this.context = context;
  }

  public String getText() {
    return text;
  }

  public SchemaContext getContext() {
    return context;
  }
}
