package EvriRen;

/**
 * What a statement is parsed against: the connection whose tables it names.
 */
public class SchemaContext {

  private final HubDbConnection connection;

  public SchemaContext(HubDbConnection connection) {
    // The statement's table names are resolved against this connection.
    this.connection = connection;
  }

  public HubDbConnection getConnection() {
    return connection;
  }
}
