/*
 * Adapts a HubDbConnection session to java.sql.Connection. The session is built from the merged
 * settings when the connection is made. Statements, prepared and callable statements, and metadata
 * objects are made around this connection, but only while it is open. Transaction calls keep a
 * fixed model: auto-commit is always true and isolation is NONE. commit, rollback and the setters
 * only check that the connection is open. Features without support throw
 * SQLFeatureNotSupportedException.
 */
package cdata.jdbc.hubdb;

import EvriRen.MergedConnectionSettings;
import EvriRen.HubDbConnection;
import EvriRen.PropertyMap;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The JDBC connection of the HubDB driver, around the provider's session.
 */
public class HubDBConnection implements Connection {

  /**
   * Made once in the constructor; close() is where it gets closed.
   */
  private final HubDbConnection session;
  /**
   * Set by close and abort; once set, checkOpen rejects statement creation and the setters.
   */
  private boolean closed;

  public HubDBConnection(MergedConnectionSettings settings) {
    session = new HubDbConnection(settings);
  }

  public HubDbConnection getSession() {
    return session;
  }

  private void checkOpen() throws SQLException {
    if (closed) {
      // "08003" is the standard SQLSTATE for a connection that does not exist.
      throw new SQLException("The connection is closed.", "08003");
    }
  }

  private static SQLFeatureNotSupportedException unsupported() {
    return new SQLFeatureNotSupportedException("Not supported by the HubDB driver.");
  }

  @Override
  public void close() {
    // The guard means the session is closed at most once; repeated close() calls do nothing more.
    if (!closed) {
      session.close();
    }
    closed = true;
  }

  @Override
  public boolean isClosed() {
    return closed;
  }

  @Override
  public Statement createStatement() throws SQLException {
    checkOpen();
    return new HubDBStatement(this);
  }

  @Override
  public PreparedStatement prepareStatement(String sql) throws SQLException {
    checkOpen();
    return new HubDBPreparedStatement(this, sql);
  }

  @Override
  public CallableStatement prepareCall(String sql) throws SQLException {
    checkOpen();
    // Callable statements use the prepared statement class, so HubDBPreparedStatement must also
    // implement CallableStatement.
    return new HubDBPreparedStatement(this, sql);
  }

  @Override
  public DatabaseMetaData getMetaData() throws SQLException {
    checkOpen();
    // Each call gives a new metadata object over this connection.
    return new HubDBDatabaseMetaData(this);
  }

  /** Runs SysConnect: true when the service answers the connection's credentials. */
  @Override
  public boolean isValid(int timeout) {
    try {
      // A closed connection is reported invalid without running the script. The timeout is not
      // used. An empty result from sys_connect.rsd counts as invalid. Any exception is logged at
      // level 1 and gives false, so this method does not throw.
      return !closed && !session.callScript("sys_connect.rsd", new PropertyMap()).isEmpty();
    } catch (Exception e) {
      session.log(1, "Test connection failed: " + e.getMessage());
      return false;
    }
  }

  @Override
  public String nativeSQL(String sql) {
    // The SQL is given back unchanged.
    return sql;
  }

  @Override
  public void setAutoCommit(boolean autoCommit) throws SQLException {
    // Only checks that the connection is open; getAutoCommit stays true whatever is passed.
    checkOpen();
  }

  @Override
  public boolean getAutoCommit() {
    return true;
  }

  @Override
  public void commit() throws SQLException {
    checkOpen();
  }

  @Override
  public void rollback() throws SQLException {
    checkOpen();
  }

  @Override
  public void setReadOnly(boolean readOnly) throws SQLException {
    checkOpen();
  }

  @Override
  public boolean isReadOnly() {
    // Read from the session property "readonly". parseBoolean gives false for null or any text
    // other than "true" (ignoring case). setReadOnly does not change it.
    return Boolean.parseBoolean(session.getProperty("readonly"));
  }

  @Override
  public void setCatalog(String catalog) {
  }

  @Override
  public String getCatalog() {
    // The catalog name is fixed; setCatalog ignores its argument.
    return "HubDB";
  }

  @Override
  public void setTransactionIsolation(int level) throws SQLException {
    checkOpen();
  }

  @Override
  public int getTransactionIsolation() {
    // TRANSACTION_NONE, matching setTransactionIsolation, which only checks that the connection is
    // open.
    return TRANSACTION_NONE;
  }

  @Override
  public SQLWarning getWarnings() {
    // No warnings are kept, so this is always null and clearWarnings has nothing to clear.
    return null;
  }

  @Override
  public void clearWarnings() {
  }

  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
    // The result set type and concurrency are ignored. Delegating still applies checkOpen.
    return createStatement();
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    return prepareStatement(sql);
  }

  @Override
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    return prepareCall(sql);
  }

  @Override
  public Map<String, Class<?>> getTypeMap() throws SQLException {
    throw unsupported();
  }

  @Override
  public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setHoldability(int holdability) throws SQLException {
    checkOpen();
  }

  @Override
  public int getHoldability() {
    // A fixed value; setHoldability only checks that the connection is open.
    return java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT;
  }

  @Override
  public Savepoint setSavepoint() throws SQLException {
    throw unsupported();
  }

  @Override
  public Savepoint setSavepoint(String name) throws SQLException {
    throw unsupported();
  }

  @Override
  public void rollback(Savepoint savepoint) throws SQLException {
    throw unsupported();
  }

  @Override
  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    throw unsupported();
  }

  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    return createStatement();
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    return prepareStatement(sql);
  }

  @Override
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    return prepareCall(sql);
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
    return prepareStatement(sql);
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
    return prepareStatement(sql);
  }

  @Override
  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
    return prepareStatement(sql);
  }

  @Override
  public Clob createClob() throws SQLException {
    throw unsupported();
  }

  @Override
  public Blob createBlob() throws SQLException {
    throw unsupported();
  }

  @Override
  public NClob createNClob() throws SQLException {
    throw unsupported();
  }

  @Override
  public SQLXML createSQLXML() throws SQLException {
    throw unsupported();
  }

  @Override
  public void setClientInfo(String name, String value) throws SQLClientInfoException {
    // Setting client info always fails, and the exception names no failed properties. Reading it
    // gives null or an empty Properties.
    throw new SQLClientInfoException();
  }

  @Override
  public void setClientInfo(Properties properties) throws SQLClientInfoException {
    throw new SQLClientInfoException();
  }

  @Override
  public String getClientInfo(String name) {
    return null;
  }

  @Override
  public Properties getClientInfo() {
    return new Properties();
  }

  @Override
  public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
    throw unsupported();
  }

  @Override
  public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setSchema(String schema) {
  }

  @Override
  public String getSchema() {
    // No schema is kept; setSchema ignores its argument.
    return null;
  }

  @Override
  public void abort(Executor executor) {
    // Only sets the flag, so later calls that check it are rejected. The executor is not used.
    closed = true;
  }

  @Override
  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
    throw unsupported();
  }

  @Override
  public int getNetworkTimeout() {
    // Zero, which JDBC reads as no timeout.
    return 0;
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Delegates to the static form, which takes the object to test as an argument.
    return unwrap(this, iface);
  }

  /** The object as the interface, where it is one; the driver's objects wrap nothing else. */
  static <T> T unwrap(Object self, Class<T> iface) throws SQLException {
    // unwrap(Connection.class) gives this connection; unwrap(String.class) throws.
    if (iface.isInstance(self)) {
      return iface.cast(self);
    }
    throw new SQLException("Not a wrapper of " + iface.getName());
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) {
    // Agrees with unwrap: true exactly when unwrap would succeed.
    return iface.isInstance(this);
  }
}
