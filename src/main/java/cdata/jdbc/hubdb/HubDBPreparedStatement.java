/*
 * Holds one SQL text fixed at construction and a growing list of positional parameter values, and
 * passes both to the inherited run on every execute, executeQuery and executeUpdate call. All
 * positional setters go through set, which pads the list with nulls so parameters may be bound in
 * any order. Values are stored unconverted, and any type, scale, length or calendar argument is
 * dropped. The list persists across executions until clearParameters, and addBatch queues a copy
 * of it. As a callable statement it answers only getObject and getString by index, reading columns
 * of the result row; index-based registerOutParameter calls do nothing, and named parameters and
 * the other typed getters throw through unsupported.
 */
package cdata.jdbc.hubdb;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A prepared or callable statement: the text is kept and its parameters are bound as values.
 */
public class HubDBPreparedStatement extends HubDBStatement implements CallableStatement {

  /**
   * The statement text, set once and sent unchanged on every execution and batch entry; nothing
   * here splices parameter values into it.
   */
  private final String sql;
  /**
   * Element i holds the value for parameter i + 1; a null element means either never bound or
   * bound by setNull, and the list gives run no way to tell these apart.
   */
  private final List<Object> parameters = new ArrayList<>();

  /**
   * Package-private, so statements are created from within the driver package; the text is stored
   * without parsing or a null check.
   */
  HubDBPreparedStatement(HubDBConnection connection, String sql) {
    super(connection);
    this.sql = sql;
  }

  /**
   * Converts the one-based JDBC index to a list slot, first padding with nulls so every slot
   * before the index exists. Example: with an empty list, set(3, "x") adds three nulls to reach
   * size 3, then replaces slot 2, giving [null, null, "x"]; a later set(1, 5) only replaces slot
   * 0. An index of 0 or less leaves the loop idle and reaches List.set with a negative slot, which
   * throws IndexOutOfBoundsException.
   */
  private void set(int index, Object value) {
    // Stops once size equals index, so slot index - 1 is the last one and already exists when set
    // runs.
    while (parameters.size() < index) {
      parameters.add(null);
    }
    parameters.set(index - 1, value);
  }

  @Override
  public ResultSet executeQuery() throws SQLException {
    // A false result from run is taken to mean no result set was produced, as for an update, and
    // is reported with SQLState 07000 instead of returning null.
    if (!run(sql, parameters)) {
      throw new SQLException("The statement gives no result set.", "07000");
    }
    // Returns the result set that run left on the statement.
    return getResultSet();
  }

  @Override
  public int executeUpdate() throws SQLException {
    // The boolean from run is ignored; the count comes from the statement state that run leaves
    // behind.
    run(sql, parameters);
    // Under JDBC getUpdateCount is -1 when the result is a result set or there is no count, so the
    // clamp turns that into 0 while passing real counts through: -1 gives 0, 5 gives 5.
    return Math.max(getUpdateCount(), 0);
  }

  @Override
  public boolean execute() throws SQLException {
    // Returns run's flag unchanged, so a caller follows it with getResultSet or getUpdateCount.
    return run(sql, parameters);
  }

  @Override
  public void clearParameters() {
    // Drops every slot; the next set call pads again from an empty list, so a parameter not
    // rebound reaches run as null, or is absent if it lies past the highest index set.
    parameters.clear();
  }

  /** An output of the procedure: the column of that position in its result row. */
  @Override
  public Object getObject(int index) throws SQLException {
    // Outputs come from the statement's current result set, not from any registered parameter, so
    // a call must have been executed first.
    ResultSet result = getResultSet();
    // Uses the row the cursor is on when getRow is positive; only otherwise does first() run,
    // moving to the first row. An empty result makes first return false and the call fails, and a
    // found row stays current for later reads.
    if (result == null || !(result.getRow() > 0 || result.first())) {
      throw new SQLException("The call gave no result row.", "07000");
    }
    // The index picks a result column, counted from 1 as ResultSet does, not a position in the
    // parameter list.
    return result.getObject(index);
  }

  @Override
  public String getString(int index) throws SQLException {
    // Goes through getObject, so it needs the same result row and fails the same way without one.
    Object value = getObject(index);
    // A null column stays null; anything else is returned in its toString form.
    return value == null ? null : value.toString();
  }

  @Override
  public boolean wasNull() {
    // Constant false, even when the last getObject or getString returned null; test the returned
    // value itself instead.
    return false;
  }

  /**
   * The SQL type is dropped, so the slot holds a plain null, the same as a parameter never bound.
   */
  @Override
  public void setNull(int parameterIndex, int sqlType) throws SQLException {
    set(parameterIndex, null);
  }

  /**
   * The primitive is boxed to Boolean; no conversion to an SQL form happens here.
   */
  @Override
  public void setBoolean(int parameterIndex, boolean x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setByte(int parameterIndex, byte x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setShort(int parameterIndex, short x) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * Boxed to Integer; like every positional setter, this replaces any earlier value at the same
   * index.
   */
  @Override
  public void setInt(int parameterIndex, int x) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * Boxed to Long; no range check against the target column is made.
   */
  @Override
  public void setLong(int parameterIndex, long x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setFloat(int parameterIndex, float x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setDouble(int parameterIndex, double x) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * The BigDecimal is stored with its scale unchanged.
   */
  @Override
  public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * A null string stores null, the same as setNull.
   */
  @Override
  public void setString(int parameterIndex, String x) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * The array reference itself is stored, so changes made to the array before execution are what
   * run sees.
   */
  @Override
  public void setBytes(int parameterIndex, byte[] x) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * Stored as the java.sql.Date object; no formatting happens here.
   */
  @Override
  public void setDate(int parameterIndex, Date x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setTime(int parameterIndex, Time x) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * Stored as the Timestamp object, nanoseconds included, with no time-zone conversion.
   */
  @Override
  public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * The length is dropped and the stream is stored unread; nothing here consumes or closes it.
   */
  @Override
  public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * The target SQL type is ignored, so x is passed to run exactly as given.
   */
  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * The class of x is not checked; any object, or null, goes into the slot.
   */
  @Override
  public void setObject(int parameterIndex, Object x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void addBatch() throws SQLException {
    // Copies the list so later set or clearParameters calls cannot change the queued entry; the
    // text and the copy go to the inherited two-argument addBatch.
    addBatch(sql, new ArrayList<>(parameters));
  }

  /**
   * The reader is stored as is and its length ignored.
   */
  @Override
  public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
    set(parameterIndex, reader);
  }

  @Override
  public void setRef(int parameterIndex, Ref x) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * The Blob object is stored; its bytes are not read here.
   */
  @Override
  public void setBlob(int parameterIndex, Blob x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setClob(int parameterIndex, Clob x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setArray(int parameterIndex, Array x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public ResultSetMetaData getMetaData() throws SQLException {
    // Returns null, which JDBC allows when column details cannot be given before execution;
    // callers must handle it and take column details from the result set after running.
    return null;
  }

  /**
   * The calendar is ignored, so the value is stored with no time-zone adjustment.
   */
  @Override
  public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * Type code and type name are both dropped, as in the two-argument setNull.
   */
  @Override
  public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
    set(parameterIndex, null);
  }

  @Override
  public void setURL(int parameterIndex, URL x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public ParameterMetaData getParameterMetaData() throws SQLException {
    // Throws the exception built by the inherited unsupported; no parameter descriptions are
    // available even after binding.
    throw unsupported();
  }

  @Override
  public void setRowId(int parameterIndex, RowId x) throws SQLException {
    set(parameterIndex, x);
  }

  /**
   * Shares the slot with setString; national character strings are not marked apart.
   */
  @Override
  public void setNString(int parameterIndex, String value) throws SQLException {
    set(parameterIndex, value);
  }

  @Override
  public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
    set(parameterIndex, value);
  }

  @Override
  public void setNClob(int parameterIndex, NClob value) throws SQLException {
    set(parameterIndex, value);
  }

  /**
   * Stores the Reader itself, not a Clob, so run sees a Reader in this slot.
   */
  @Override
  public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
    set(parameterIndex, reader);
  }

  /**
   * Stores the InputStream itself, not a Blob.
   */
  @Override
  public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
    set(parameterIndex, inputStream);
  }

  @Override
  public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
    set(parameterIndex, reader);
  }

  /**
   * The SQLXML object is stored unread.
   */
  @Override
  public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
    set(parameterIndex, xmlObject);
  }

  /**
   * Type and scale or length are both dropped.
   */
  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
    set(parameterIndex, reader);
  }

  /**
   * The length-free stream overloads store the stream just like the sized ones.
   */
  @Override
  public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
    set(parameterIndex, reader);
  }

  @Override
  public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
    set(parameterIndex, value);
  }

  @Override
  public void setClob(int parameterIndex, Reader reader) throws SQLException {
    set(parameterIndex, reader);
  }

  @Override
  public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
    set(parameterIndex, inputStream);
  }

  @Override
  public void setNClob(int parameterIndex, Reader reader) throws SQLException {
    set(parameterIndex, reader);
  }

  /**
   * The SQLType overloads drop the type just like the int-coded ones.
   */
  @Override
  public void setObject(int parameterIndex, Object x, SQLType targetSqlType, int scaleOrLength) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setObject(int parameterIndex, Object x, SQLType targetSqlType) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public long executeLargeUpdate() throws SQLException {
    // Delegates to executeUpdate and widens its int count, so the result is at least 0 and never
    // exceeds Integer.MAX_VALUE.
    return executeUpdate();
  }

  /**
   * Accepts the registration and records nothing; output values are read later by getObject or
   * getString from the result row, whatever type was registered.
   */
  @Override
  public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
  }

  /**
   * The scale is dropped along with the type.
   */
  @Override
  public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
  }

  @Override
  public boolean getBoolean(int parameterIndex) throws SQLException {
    // Index-based typed output getters all throw; read outputs through getObject or getString and
    // convert the value.
    throw unsupported();
  }

  @Override
  public byte getByte(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public short getShort(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public int getInt(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public long getLong(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public float getFloat(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public double getDouble(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
    throw unsupported();
  }

  @Override
  public byte[] getBytes(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public Date getDate(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public Time getTime(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public Timestamp getTimestamp(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException {
    // The type-map variant throws, even though the plain getObject by index works.
    throw unsupported();
  }

  @Override
  public Ref getRef(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public Blob getBlob(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public Clob getClob(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public Array getArray(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
    throw unsupported();
  }

  @Override
  public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
    throw unsupported();
  }

  @Override
  public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
    throw unsupported();
  }

  /**
   * Does nothing, like the other index-based registrations.
   */
  @Override
  public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
  }

  @Override
  public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
    // Registration by name throws while registration by index is accepted; only positional
    // parameters exist here.
    throw unsupported();
  }

  @Override
  public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
    throw unsupported();
  }

  @Override
  public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
    throw unsupported();
  }

  @Override
  public URL getURL(int parameterIndex) throws SQLException {
    // URL outputs cannot be read by index.
    throw unsupported();
  }

  @Override
  public void setURL(String parameterName, URL val) throws SQLException {
    // Every setter taking a parameter name throws; bind by index instead.
    throw unsupported();
  }

  @Override
  public void setNull(String parameterName, int sqlType) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBoolean(String parameterName, boolean x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setByte(String parameterName, byte x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setShort(String parameterName, short x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setInt(String parameterName, int x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setLong(String parameterName, long x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setFloat(String parameterName, float x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setDouble(String parameterName, double x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setString(String parameterName, String x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBytes(String parameterName, byte[] x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setDate(String parameterName, Date x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setTime(String parameterName, Time x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setObject(String parameterName, Object x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
    throw unsupported();
  }

  @Override
  public String getString(String parameterName) throws SQLException {
    // Named output getters all throw, including getString, unlike its index form.
    throw unsupported();
  }

  @Override
  public boolean getBoolean(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public byte getByte(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public short getShort(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public int getInt(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public long getLong(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public float getFloat(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public double getDouble(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public byte[] getBytes(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public Date getDate(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public Time getTime(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public Timestamp getTimestamp(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public Object getObject(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public BigDecimal getBigDecimal(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException {
    throw unsupported();
  }

  @Override
  public Ref getRef(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public Blob getBlob(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public Clob getClob(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public Array getArray(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public Date getDate(String parameterName, Calendar cal) throws SQLException {
    throw unsupported();
  }

  @Override
  public Time getTime(String parameterName, Calendar cal) throws SQLException {
    throw unsupported();
  }

  @Override
  public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
    throw unsupported();
  }

  @Override
  public URL getURL(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public RowId getRowId(int parameterIndex) throws SQLException {
    // Row identifiers cannot be read by index or by name.
    throw unsupported();
  }

  @Override
  public RowId getRowId(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setRowId(String parameterName, RowId x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNString(String parameterName, String value) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNClob(String parameterName, NClob value) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setClob(String parameterName, Reader reader, long length) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
    throw unsupported();
  }

  @Override
  public NClob getNClob(int parameterIndex) throws SQLException {
    // NClob outputs throw by index and by name.
    throw unsupported();
  }

  @Override
  public NClob getNClob(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
    throw unsupported();
  }

  @Override
  public SQLXML getSQLXML(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public SQLXML getSQLXML(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public String getNString(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public String getNString(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public Reader getNCharacterStream(int parameterIndex) throws SQLException {
    throw unsupported();
  }

  @Override
  public Reader getNCharacterStream(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public Reader getCharacterStream(int parameterIndex) throws SQLException {
    // Character stream outputs throw; getString by index gives the same column as text.
    throw unsupported();
  }

  @Override
  public Reader getCharacterStream(String parameterName) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBlob(String parameterName, Blob x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setClob(String parameterName, Clob x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setClob(String parameterName, Reader reader) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNClob(String parameterName, Reader reader) throws SQLException {
    throw unsupported();
  }

  @Override
  public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
    // Typed getObject throws by index, although the untyped getObject by index reads the result
    // row.
    throw unsupported();
  }

  @Override
  public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setObject(String parameterName, Object x, SQLType targetSqlType, int scaleOrLength) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setObject(String parameterName, Object x, SQLType targetSqlType) throws SQLException {
    throw unsupported();
  }

  /**
   * SQLType registrations by index are accepted and ignored, as the int-coded ones are.
   */
  @Override
  public void registerOutParameter(int parameterIndex, SQLType sqlType) throws SQLException {
  }

  @Override
  public void registerOutParameter(int parameterIndex, SQLType sqlType, int scale) throws SQLException {
  }

  @Override
  public void registerOutParameter(int parameterIndex, SQLType sqlType, String typeName) throws SQLException {
  }

  @Override
  public void registerOutParameter(String parameterName, SQLType sqlType) throws SQLException {
    // The named SQLType registrations throw, matching the int-coded named ones.
    throw unsupported();
  }

  @Override
  public void registerOutParameter(String parameterName, SQLType sqlType, int scale) throws SQLException {
    throw unsupported();
  }

  @Override
  public void registerOutParameter(String parameterName, SQLType sqlType, String typeName) throws SQLException {
    throw unsupported();
  }

}
