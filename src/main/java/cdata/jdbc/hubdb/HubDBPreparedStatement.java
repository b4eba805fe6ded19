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

  private final String sql;
  private final List<Object> parameters = new ArrayList<>();

  HubDBPreparedStatement(HubDBConnection connection, String sql) {
    super(connection);
    this.sql = sql;
  }

  private void set(int index, Object value) {
    while (parameters.size() < index) {
      parameters.add(null);
    }
    parameters.set(index - 1, value);
  }

  @Override
  public ResultSet executeQuery() throws SQLException {
    if (!run(sql, parameters)) {
      throw new SQLException("The statement gives no result set.", "07000");
    }
    return getResultSet();
  }

  @Override
  public int executeUpdate() throws SQLException {
    run(sql, parameters);
    return Math.max(getUpdateCount(), 0);
  }

  @Override
  public boolean execute() throws SQLException {
    return run(sql, parameters);
  }

  @Override
  public void clearParameters() {
    parameters.clear();
  }

  /** An output of the procedure: the column of that position in its result row. */
  @Override
  public Object getObject(int index) throws SQLException {
    ResultSet result = getResultSet();
    if (result == null || !(result.getRow() > 0 || result.first())) {
      throw new SQLException("The call gave no result row.", "07000");
    }
    return result.getObject(index);
  }

  @Override
  public String getString(int index) throws SQLException {
    Object value = getObject(index);
    return value == null ? null : value.toString();
  }

  @Override
  public boolean wasNull() {
    return false;
  }

  @Override
  public void setNull(int parameterIndex, int sqlType) throws SQLException {
    set(parameterIndex, null);
  }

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

  @Override
  public void setInt(int parameterIndex, int x) throws SQLException {
    set(parameterIndex, x);
  }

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

  @Override
  public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setString(int parameterIndex, String x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setBytes(int parameterIndex, byte[] x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setDate(int parameterIndex, Date x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setTime(int parameterIndex, Time x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
    set(parameterIndex, x);
  }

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

  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void setObject(int parameterIndex, Object x) throws SQLException {
    set(parameterIndex, x);
  }

  @Override
  public void addBatch() throws SQLException {
    addBatch(sql, new ArrayList<>(parameters));
  }

  @Override
  public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
    set(parameterIndex, reader);
  }

  @Override
  public void setRef(int parameterIndex, Ref x) throws SQLException {
    set(parameterIndex, x);
  }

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
    return null;
  }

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
    throw unsupported();
  }

  @Override
  public void setRowId(int parameterIndex, RowId x) throws SQLException {
    set(parameterIndex, x);
  }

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

  @Override
  public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
    set(parameterIndex, reader);
  }

  @Override
  public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
    set(parameterIndex, inputStream);
  }

  @Override
  public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
    set(parameterIndex, reader);
  }

  @Override
  public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
    set(parameterIndex, xmlObject);
  }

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
    return executeUpdate();
  }

  @Override
  public void registerOutParameter(int a0, int a1) throws SQLException {
  }

  @Override
  public void registerOutParameter(int a0, int a1, int a2) throws SQLException {
  }

  @Override
  public boolean getBoolean(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public byte getByte(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public short getShort(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public int getInt(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public long getLong(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public float getFloat(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public double getDouble(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public BigDecimal getBigDecimal(int a0, int a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public byte[] getBytes(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Date getDate(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Time getTime(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Timestamp getTimestamp(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public BigDecimal getBigDecimal(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Object getObject(int a0, Map<String, Class<?>> a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public Ref getRef(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Blob getBlob(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Clob getClob(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Array getArray(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Date getDate(int a0, Calendar a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public Time getTime(int a0, Calendar a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public Timestamp getTimestamp(int a0, Calendar a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void registerOutParameter(int a0, int a1, String a2) throws SQLException {
  }

  @Override
  public void registerOutParameter(String a0, int a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void registerOutParameter(String a0, int a1, int a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void registerOutParameter(String a0, int a1, String a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public URL getURL(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setURL(String a0, URL a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNull(String a0, int a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBoolean(String a0, boolean a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setByte(String a0, byte a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setShort(String a0, short a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setInt(String a0, int a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setLong(String a0, long a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setFloat(String a0, float a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setDouble(String a0, double a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBigDecimal(String a0, BigDecimal a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setString(String a0, String a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBytes(String a0, byte[] a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setDate(String a0, Date a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setTime(String a0, Time a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setTimestamp(String a0, Timestamp a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setAsciiStream(String a0, InputStream a1, int a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBinaryStream(String a0, InputStream a1, int a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setObject(String a0, Object a1, int a2, int a3) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setObject(String a0, Object a1, int a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setObject(String a0, Object a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setCharacterStream(String a0, Reader a1, int a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setDate(String a0, Date a1, Calendar a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setTime(String a0, Time a1, Calendar a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setTimestamp(String a0, Timestamp a1, Calendar a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNull(String a0, int a1, String a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public String getString(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public boolean getBoolean(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public byte getByte(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public short getShort(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public int getInt(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public long getLong(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public float getFloat(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public double getDouble(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public byte[] getBytes(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Date getDate(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Time getTime(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Timestamp getTimestamp(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Object getObject(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public BigDecimal getBigDecimal(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Object getObject(String a0, Map<String, Class<?>> a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public Ref getRef(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Blob getBlob(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Clob getClob(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Array getArray(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Date getDate(String a0, Calendar a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public Time getTime(String a0, Calendar a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public Timestamp getTimestamp(String a0, Calendar a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public URL getURL(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public RowId getRowId(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public RowId getRowId(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setRowId(String a0, RowId a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNString(String a0, String a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNCharacterStream(String a0, Reader a1, long a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNClob(String a0, NClob a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setClob(String a0, Reader a1, long a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBlob(String a0, InputStream a1, long a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNClob(String a0, Reader a1, long a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public NClob getNClob(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public NClob getNClob(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setSQLXML(String a0, SQLXML a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public SQLXML getSQLXML(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public SQLXML getSQLXML(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public String getNString(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public String getNString(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Reader getNCharacterStream(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Reader getNCharacterStream(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Reader getCharacterStream(int a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public Reader getCharacterStream(String a0) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBlob(String a0, Blob a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setClob(String a0, Clob a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setAsciiStream(String a0, InputStream a1, long a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBinaryStream(String a0, InputStream a1, long a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setCharacterStream(String a0, Reader a1, long a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setAsciiStream(String a0, InputStream a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBinaryStream(String a0, InputStream a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setCharacterStream(String a0, Reader a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNCharacterStream(String a0, Reader a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setClob(String a0, Reader a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setBlob(String a0, InputStream a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setNClob(String a0, Reader a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public <T> T getObject(int a0, Class<T> a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public <T> T getObject(String a0, Class<T> a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setObject(String a0, Object a1, SQLType a2, int a3) throws SQLException {
    throw unsupported();
  }

  @Override
  public void setObject(String a0, Object a1, SQLType a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void registerOutParameter(int a0, SQLType a1) throws SQLException {
  }

  @Override
  public void registerOutParameter(int a0, SQLType a1, int a2) throws SQLException {
  }

  @Override
  public void registerOutParameter(int a0, SQLType a1, String a2) throws SQLException {
  }

  @Override
  public void registerOutParameter(String a0, SQLType a1) throws SQLException {
    throw unsupported();
  }

  @Override
  public void registerOutParameter(String a0, SQLType a1, int a2) throws SQLException {
    throw unsupported();
  }

  @Override
  public void registerOutParameter(String a0, SQLType a1, String a2) throws SQLException {
    throw unsupported();
  }

}
