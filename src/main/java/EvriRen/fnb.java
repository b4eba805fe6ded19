package EvriRen;

/**
 * The parent a procedure call is parsed in: the connection whose procedures it names.
 */
public class fnb extends SchemaContext {

  public fnb(HubDbConnection connection) {
    super(connection);
  }
}
