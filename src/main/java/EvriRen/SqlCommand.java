package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * One SQL command of a connection: its text and parameter values, parsed and run through the
 * provider, which is the connection the command runs on.
 */
public abstract class SqlCommand {

  protected HubDbConnection connection;
  protected String commandText;
  protected List<Object> parameters = new ArrayList<>();
  protected SqlStatement query;
  protected PropertyMap parseOptions = new PropertyMap();
  protected PropertyMap options = new PropertyMap();
  protected boolean verbose;

  /** The command for a text: CREATE SCHEMA runs through CreateSchemaStatement, any other through QueryStatement. */
  public static SqlCommand forText(String text) throws Exception {
    Tokenizer tokens = new Tokenizer(text);
    // Only the first two tokens decide which command is made.
    if (tokens.nextToken().matches("CREATE") && tokens.peek().matches("SCHEMA")) {
      return new CreateSchemaStatement();
    }
    return new QueryStatement();
  }

  public void init(HubDbConnection connection, String commandText, List<Object> parameters) {
    this.connection = connection;
    this.commandText = commandText;
    // A null list becomes an empty one. A given list is kept as it is, not copied.
    this.parameters = parameters == null ? new ArrayList<>() : parameters;
    // Verbosity defaults to 1 when it is unset or not a number. Level 3 and above turns verbose
    // on.
    this.verbose = SettingsUtil.toInt(connection.getProperty("Verbosity"), 1) >= 3;
  }

  public HubDbConnection getProvider() {
    return connection;
  }

  public PropertyMap getParseOptions() {
    return parseOptions;
  }

  public PropertyMap getOptions() {
    return options;
  }

  public SqlStatement getQuery() {
    return query;
  }

  protected SqlStatement parse(HubDbConnection provider, ParseRequest request) throws Exception {
    return provider.parse(request);
  }

  public void prepare() throws Exception {
  }

  protected void log(int level, String message) {
    connection.log(level, message);
  }

  protected void resetSchemaCache() throws Exception {
    connection.resetSchemaCache();
  }

  public abstract ResultTable execute() throws Exception;
}
