package EvriRen;

/**
 * What a statement is parsed from: its text and parse options, with the schema context and the
 * parameter values where the caller has them.
 */
public class ParseRequest {

  private final String text;
  private final PropertyMap options;
  private final SchemaContext context;
  private final java.util.List<Object> parameters;

  public ParseRequest(String text, PropertyMap options, SchemaContext context, java.util.List<Object> parameters) {
    this.text = text;
    this.options = options;
    this.context = context;
    this.parameters = parameters;
  }

  public String getText() {
    return text;
  }

  public PropertyMap getOptions() {
    return options;
  }

  public SchemaContext getContext() {
    return context;
  }

  public java.util.List<Object> getParameters() {
    return parameters;
  }
}
