/*
 * Answers JDBC metadata requests for a connection by querying the session that connection holds
 * and shaping the replies into in-memory result sets. Catalog-style lookups work in layers:
 * schemas() runs the schema script and filters by a LIKE pattern, tables() takes each matching
 * schema's table listing, and the column, key and procedure methods then run one further script
 * per matched table or procedure. Every lookup queries the session again, with no caching. The
 * like() matcher filters rows and result() builds the result set. Capability methods return fixed
 * constants, and many unsupported lookups throw the exception built by
 * HubDBStatement.unsupported().
 */
package cdata.jdbc.hubdb;

import EvriRen.ColumnInfo;
import EvriRen.ConnectionStringParser;
import EvriRen.DriverUtils;
import EvriRen.HubDbConnection;
import EvriRen.HubDbConstants;
import EvriRen.PropertyMap;
import EvriRen.SelectStatementRunner;
import EvriRen.SettingsUtil;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The driver's metadata: schemas, tables, columns and procedures as the provider's system
 * operations (sys_schemas, sys_tables, sys_tablecolumns, sys_sps, sys_spparams) list them.
 */
public class HubDBDatabaseMetaData implements DatabaseMetaData {

  /**
   * The wrapper handed to the constructor. Only getConnection() returns it; no query goes through
   * it.
   */
  private final HubDBConnection connection;
  /**
   * Read once in the constructor; every script call and table listing below goes through this
   * object.
   */
  private final HubDbConnection session;

  /**
   * Takes the session from the connection here, so a connection whose getSession() fails cannot
   * produce a metadata object.
   */
  HubDBDatabaseMetaData(HubDBConnection connection) {
    this.connection = connection;
    this.session = connection.getSession();
  }

  /** A LIKE pattern as a regular expression; null matches all. */
  private static boolean like(String pattern, String value) {
    // A null pattern returns true before the value is checked, so even a null value matches it.
    if (pattern == null) {
      return true;
    }
    // Builds the regex one character at a time: '%' becomes ".*", '_' becomes ".", and every other
    // character is wrapped by Pattern.quote so regex symbols such as '.' or '(' match literally.
    // For example, "a_c%" becomes \Qa\E.\Qc\E.*, which matches "ABCdef".
    StringBuilder regex = new StringBuilder();
    for (char c : pattern.toCharArray()) {
      regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
    }
    // matches() must cover the whole value, so "ord" does not match "orders" without a trailing
    // '%'. Matching ignores case, a null value never matches a non-null pattern, and the pattern
    // is compiled again on every call.
    return value != null && Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(value).matches();
  }

  /**
   * Reads inputs as name/value pairs. The loop condition drops an odd trailing name, and a pair
   * with a null value is left out of the map. For example, call(s, "SchemaName", null,
   * "TableName", "T") sends only TableName. Any failure from the script is rethrown as a
   * SQLException through DriverUtils.
   */
  private List<PropertyMap> call(String script, String... inputs) throws SQLException {
    PropertyMap map = new PropertyMap();
    for (int i = 0; i + 1 < inputs.length; i += 2) {
      if (inputs[i + 1] != null) {
        map.add(inputs[i], inputs[i + 1]);
      }
    }
    try {
      return session.callScript(script, map);
    } catch (Exception e) {
      throw DriverUtils.toSQLException(e);
    }
  }

  /**
   * Runs the schema script with no inputs and keeps the SchemaName values that match the pattern,
   * in the order the script returns them.
   */
  private List<String> schemas(String pattern) throws SQLException {
    List<String> names = new ArrayList<>();
    for (PropertyMap row : call("sys_schemas.rsd")) {
      if (like(pattern, row.get("SchemaName"))) {
        names.add(row.get("SchemaName"));
      }
    }
    return names;
  }

  /**
   * The names and types arrays are parallel and are indexed together, so types must be at least as
   * long as names. Each row array must list its values in the same column order. Column positions
   * are passed zero-based.
   */
  private static ResultSet result(String[] names, int[] types, List<Object[]> rows) throws SQLException {
    ColumnInfo[] columns = new ColumnInfo[names.length];
    for (int i = 0; i < names.length; i++) {
      columns[i] = SelectStatementRunner.column(i, names[i], types[i], null);
    }
    return HubDBStatement.toResultSet(columns, rows);
  }

  @Override
  public ResultSet getSchemas() throws SQLException {
    // Passing null for both arguments lists every schema the script returns.
    return getSchemas(null, null);
  }

  @Override
  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
    // The catalog argument is not consulted. Each schema row is paired with the session's catalog,
    // not with a catalog from the script.
    List<Object[]> rows = new ArrayList<>();
    for (String schema : schemas(schemaPattern)) {
      rows.add(new Object[] { schema, session.getCatalog() });
    }
    return result(new String[] { "TABLE_SCHEM", "TABLE_CATALOG" }, new int[] { Types.VARCHAR, Types.VARCHAR }, rows);
  }

  @Override
  public ResultSet getCatalogs() throws SQLException {
    List<Object[]> rows = new ArrayList<>();
    // Reports exactly one catalog, the session's own.
    rows.add(new Object[] { session.getCatalog() });
    return result(new String[] { "TABLE_CAT" }, new int[] { Types.VARCHAR }, rows);
  }

  @Override
  public ResultSet getTableTypes() throws SQLException {
    List<Object[]> rows = new ArrayList<>();
    // Both types are listed whether or not any table of that type exists.
    rows.add(new Object[] { "TABLE" });
    rows.add(new Object[] { "VIEW" });
    return result(new String[] { "TABLE_TYPE" }, new int[] { Types.VARCHAR }, rows);
  }

  /** The sys_tables rows of the matching schemas and names, from the connection's table listings. */
  private List<PropertyMap> tables(String schemaPattern, String tablePattern, String[] types) throws SQLException {
    List<PropertyMap> tables = new ArrayList<>();
    // Asks for one table listing per matching schema, so a null schemaPattern lists the tables of
    // every schema.
    for (String schema : schemas(schemaPattern)) {
      List<PropertyMap> listing;
      try {
        listing = session.tableListing(schema, false);
      } catch (Exception e) {
        throw DriverUtils.toSQLException(e);
      }
      for (PropertyMap row : listing) {
        // A null types array accepts every row. Names are compared ignoring case, and an empty
        // array accepts nothing because anyMatch on an empty stream is false.
        boolean typeMatches = types == null || java.util.Arrays.stream(types).anyMatch(t -> t.equalsIgnoreCase(row.get("TableType")));
        // The name filter runs only after the type filter, and each row is kept as the listing
        // returns it.
        if (typeMatches && like(tablePattern, row.get("TableName"))) {
          tables.add(row);
        }
      }
    }
    return tables;
  }

  @Override
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
    // The catalog argument is ignored. The TABLE_CAT value comes from the listing row's
    // CatalogName, while getSchemas takes its catalog from the session.
    List<Object[]> rows = new ArrayList<>();
    for (PropertyMap t : tables(schemaPattern, tableNamePattern, types)) {
      // The last five values are null: TYPE_CAT, TYPE_SCHEM, TYPE_NAME, SELF_REFERENCING_COL_NAME
      // and REF_GENERATION.
      rows.add(new Object[] { t.get("CatalogName"), t.get("SchemaName"), t.get("TableName"), t.get("TableType"), t.get("Description"),
          null, null, null, null, null });
    }
    // All ten columns are declared VARCHAR, so REMARKS and the null type columns are read as
    // strings.
    int v = Types.VARCHAR;
    return result(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", "TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME",
        "SELF_REFERENCING_COL_NAME", "REF_GENERATION" }, new int[] { v, v, v, v, v, v, v, v, v, v }, rows);
  }

  /**
   * The standard columns, then SupportedOperators, IsAggregate and References as the column
   * listing gives them.
   */
  @Override
  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    List<Object[]> rows = new ArrayList<>();
    for (PropertyMap t : tables(schemaPattern, tableNamePattern, null)) {
      // The ordinal resets for each table.
      int ordinal = 0;
      // Runs one column-script call for each matched table, so a broad table pattern costs one
      // round trip per table.
      for (PropertyMap c : call("sys_tablecolumns.rsd", "SchemaName", t.get("SchemaName"), "TableName", t.get("TableName"))) {
        // The counter goes up before the name filter, so ORDINAL_POSITION reflects the position in
        // the full listing. For example, with columns A, B and C and the pattern "C", one row
        // comes back with ordinal 3.
        ordinal++;
        if (!like(columnNamePattern, c.get("ColumnName"))) {
          continue;
        }
        // The result of SettingsUtil.toBoolean, called with true as its second argument, feeds
        // both NULLABLE and IS_NULLABLE, so the two columns always agree.
        boolean nullable = SettingsUtil.toBoolean(c.get("IsNullable"), true);
        // The 27 values must stay in the order of the names at 165. DATA_TYPE comes from
        // ConnectionStringParser.sqlType on the type name. COLUMN_SIZE comes from toInt with 2000
        // as its second argument. DECIMAL_DIGITS is 0 and the radix is 10. SupportedOperators is
        // read from the key "other:supportedoperators".
        rows.add(new Object[] { c.get("CatalogName"), c.get("SchemaName"), c.get("TableName"), c.get("ColumnName"),
            ConnectionStringParser.sqlType(c.get("DataTypeName")), c.get("DataTypeName"), SettingsUtil.toInt(c.get("ColumnSize"), 2000), null,
            0, 10, nullable ? columnNullable : columnNoNulls, c.get("Description"), null, null, null, null, ordinal, nullable ? "YES" : "NO",
            null, null, null, null, "NO", "NO", c.get("other:supportedoperators"), SettingsUtil.toBoolean(c.get(HubDbConstants.isAggregateKey), false),
            c.get("References") });
      }
    }
    // Each entry lines up with a name in the list below. Keep the two arrays the same length when
    // adding a column.
    int v = Types.VARCHAR;
    int i = Types.INTEGER;
    return result(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "COLUMN_SIZE",
        "BUFFER_LENGTH", "DECIMAL_DIGITS", "NUM_PREC_RADIX", "NULLABLE", "REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE", "SQL_DATETIME_SUB",
        "CHAR_OCTET_LENGTH", "ORDINAL_POSITION", "IS_NULLABLE", "SCOPE_CATALOG", "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE",
        "IS_AUTOINCREMENT", "IS_GENERATEDCOLUMN", "SupportedOperators", "IsAggregate", "References" },
        new int[] { v, v, v, v, i, v, i, i, i, i, i, v, v, i, i, i, i, v, v, v, v, Types.SMALLINT, v, v, v, Types.BOOLEAN, v }, rows);
  }

  @Override
  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
    List<Object[]> rows = new ArrayList<>();
    // Runs the procedure script once per matching schema, passing that schema as SchemaName.
    for (String schema : schemas(schemaPattern)) {
      for (PropertyMap p : call("sys_sps.rsd", "SchemaName", schema)) {
        if (like(procedureNamePattern, p.get("ProcedureName"))) {
          // RESERVED1 to RESERVED3 are null. PROCEDURE_TYPE is always procedureReturnsResult, and
          // SPECIFIC_NAME repeats the procedure name.
          rows.add(new Object[] { p.get("CatalogName"), p.get("SchemaName"), p.get("ProcedureName"), null, null, null, p.get("Description"),
              procedureReturnsResult, p.get("ProcedureName") });
        }
      }
    }
    int v = Types.VARCHAR;
    // PROCEDURE_TYPE is the only column that is not VARCHAR.
    return result(new String[] { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "RESERVED1", "RESERVED2", "RESERVED3", "REMARKS",
        "PROCEDURE_TYPE", "SPECIFIC_NAME" }, new int[] { v, v, v, v, v, v, v, Types.SMALLINT, v }, rows);
  }

  @Override
  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
    List<Object[]> rows = new ArrayList<>();
    for (String schema : schemas(schemaPattern)) {
      // Lists procedures the same way getProcedures does, then runs one parameter-script call for
      // each matching procedure.
      for (PropertyMap p : call("sys_sps.rsd", "SchemaName", schema)) {
        if (!like(procedureNamePattern, p.get("ProcedureName"))) {
          continue;
        }
        // The parameter script gets both the loop's schema and the procedure name, so same-named
        // procedures in different schemas are queried separately.
        for (PropertyMap c : call("sys_spparams.rsd", "SchemaName", schema, "ProcedureName", p.get("ProcedureName"))) {
          if (like(columnNamePattern, c.get("ColumnName"))) {
            // The result of toBoolean, called with false as its second argument, sets both
            // NULLABLE and IS_NULLABLE, inverted: a required parameter reports procedureNoNulls
            // and "NO".
            boolean required = SettingsUtil.toBoolean(c.get("IsRequired"), false);
            // PROCEDURE_SCHEM is the loop's schema, not a value from the row. Direction must equal
            // "Input" exactly, including case, to give procedureColumnIn; any other value, null
            // included, gives procedureColumnOut. PRECISION and LENGTH are fixed at 2000, SCALE is
            // 0 and RADIX is 10. ORDINAL_POSITION comes from toInt with 0 as its second argument.
            rows.add(new Object[] { c.get("CatalogName"), schema, c.get("ProcedureName"), c.get("ColumnName"),
                "Input".equals(c.get("Direction")) ? procedureColumnIn : procedureColumnOut, ConnectionStringParser.sqlType(c.get("DataTypeName")),
                c.get("DataTypeName"), 2000, 2000, 0, 10, required ? procedureNoNulls : procedureNullable, c.get("Description"), null, null, null,
                null, SettingsUtil.toInt(c.get("Ordinal"), 0), required ? "NO" : "YES", c.get("ProcedureName") });
          }
        }
      }
    }
    // The 20 type codes line up with the 20 names below and with the 20 values in each row.
    int v = Types.VARCHAR;
    int i = Types.INTEGER;
    int s = Types.SMALLINT;
    return result(new String[] { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "COLUMN_NAME", "COLUMN_TYPE", "DATA_TYPE",
        "TYPE_NAME", "PRECISION", "LENGTH", "SCALE", "RADIX", "NULLABLE", "REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE", "SQL_DATETIME_SUB",
        "CHAR_OCTET_LENGTH", "ORDINAL_POSITION", "IS_NULLABLE", "SPECIFIC_NAME" },
        new int[] { v, v, v, v, s, i, v, i, i, s, s, s, v, v, i, i, i, i, v, v }, rows);
  }

  @Override
  public Connection getConnection() {
    // Returns the wrapper passed to the constructor, not the session.
    return connection;
  }

  @Override
  public String getURL() {
    // The URL is whatever the session reports.
    return session.getUrl();
  }

  @Override
  public String getDatabaseProductName() {
    // A fixed product name string; nothing is read from the session.
    return "HubDB";
  }

  @Override
  public String getDatabaseProductVersion() {
    // A text version only. getDatabaseMajorVersion and getDatabaseMinorVersion below still return
    // 0.
    return "v3";
  }

  @Override
  public String getDriverName() {
    return "HubDB JDBC Driver";
  }

  @Override
  public String getDriverVersion() {
    // This string should match the numbers from getDriverMajorVersion (26) and
    // getDriverMinorVersion (0).
    return "26.0";
  }

  @Override
  public int getDriverMajorVersion() {
    return 26;
  }

  @Override
  public int getDriverMinorVersion() {
    return 0;
  }

  @Override
  public String getIdentifierQuoteString() {
    // Identifiers are quoted with a double quote.
    return "\"";
  }

  @Override
  public String getCatalogSeparator() {
    return ".";
  }

  @Override
  public String getSchemaTerm() {
    return "schema";
  }

  @Override
  public String getProcedureTerm() {
    return "procedure";
  }

  @Override
  public String getCatalogTerm() {
    return "catalog";
  }

  @Override
  public boolean isCatalogAtStart() {
    // Together with the "." separator, this reports that qualified names put the catalog first, as
    // in catalog.schema.table.
    return true;
  }

  @Override
  public String getSearchStringEscape() {
    return "\\";
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Delegates to a static helper on HubDBConnection, passing this object as the one to unwrap.
    return HubDBConnection.unwrap(this, iface);
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) {
    // Only checks the types this object implements itself.
    return iface.isInstance(this);
  }

  @Override
  public boolean allProceduresAreCallable() throws SQLException {
    // This and the following flags report that not every procedure or table is guaranteed callable
    // or selectable.
    return false;
  }

  @Override
  public boolean allTablesAreSelectable() throws SQLException {
    return false;
  }

  @Override
  public String getUserName() throws SQLException {
    // Throws instead of returning null, so callers that probe the user name must catch the
    // SQLException.
    throw HubDBStatement.unsupported();
  }

  @Override
  public boolean isReadOnly() throws SQLException {
    // Reports the source as writable.
    return false;
  }

  @Override
  public boolean nullsAreSortedHigh() throws SQLException {
    // None of the four null-sorting modes is reported.
    return false;
  }

  @Override
  public boolean nullsAreSortedLow() throws SQLException {
    return false;
  }

  @Override
  public boolean nullsAreSortedAtStart() throws SQLException {
    return false;
  }

  @Override
  public boolean nullsAreSortedAtEnd() throws SQLException {
    return false;
  }

  @Override
  public boolean usesLocalFiles() throws SQLException {
    // No local files are reported, per database or per table.
    return false;
  }

  @Override
  public boolean usesLocalFilePerTable() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsMixedCaseIdentifiers() throws SQLException {
    // None of the identifier case modes below is reported, quoted or unquoted.
    return false;
  }

  @Override
  public boolean storesUpperCaseIdentifiers() throws SQLException {
    return false;
  }

  @Override
  public boolean storesLowerCaseIdentifiers() throws SQLException {
    return false;
  }

  @Override
  public boolean storesMixedCaseIdentifiers() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
    return false;
  }

  @Override
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
    return false;
  }

  @Override
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
    return false;
  }

  @Override
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
    return false;
  }

  @Override
  public String getSQLKeywords() throws SQLException {
    // The keyword and function-list methods throw instead of returning an empty string.
    throw HubDBStatement.unsupported();
  }

  @Override
  public String getNumericFunctions() throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public String getStringFunctions() throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public String getSystemFunctions() throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public String getTimeDateFunctions() throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public String getExtraNameCharacters() throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public boolean supportsAlterTableWithAddColumn() throws SQLException {
    // From here the SQL-feature flags all return false, so tools that check them before building
    // SQL will use only their plainest forms.
    return false;
  }

  @Override
  public boolean supportsAlterTableWithDropColumn() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsColumnAliasing() throws SQLException {
    return false;
  }

  @Override
  public boolean nullPlusNonNullIsNull() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsConvert() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsConvert(int fromType, int toType) throws SQLException {
    return false;
  }

  @Override
  public boolean supportsTableCorrelationNames() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsDifferentTableCorrelationNames() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsExpressionsInOrderBy() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsOrderByUnrelated() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsGroupBy() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsGroupByUnrelated() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsGroupByBeyondSelect() throws SQLException {
    return false;
  }

  /**
   * No LIKE escape clause is reported as supported.
   */
  @Override
  public boolean supportsLikeEscapeClause() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsMultipleResultSets() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsMultipleTransactions() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsNonNullableColumns() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsMinimumSQLGrammar() throws SQLException {
    // Not even the minimum ODBC grammar is claimed.
    return false;
  }

  @Override
  public boolean supportsCoreSQLGrammar() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsExtendedSQLGrammar() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsANSI92EntryLevelSQL() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsANSI92IntermediateSQL() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsANSI92FullSQL() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsIntegrityEnhancementFacility() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsOuterJoins() throws SQLException {
    // No outer-join support of any kind is reported.
    return false;
  }

  @Override
  public boolean supportsFullOuterJoins() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsLimitedOuterJoins() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsSchemasInDataManipulation() throws SQLException {
    // No schema or catalog qualification is reported for any statement kind.
    return false;
  }

  @Override
  public boolean supportsSchemasInProcedureCalls() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsSchemasInTableDefinitions() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsSchemasInIndexDefinitions() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsCatalogsInDataManipulation() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsCatalogsInProcedureCalls() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsCatalogsInTableDefinitions() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsPositionedDelete() throws SQLException {
    // Positioned updates and deletes and SELECT FOR UPDATE are reported as unsupported.
    return false;
  }

  @Override
  public boolean supportsPositionedUpdate() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsSelectForUpdate() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsStoredProcedures() throws SQLException {
    // Returns a fixed value and runs no query.
    return false;
  }

  @Override
  public boolean supportsSubqueriesInComparisons() throws SQLException {
    // No subquery or union support is reported.
    return false;
  }

  @Override
  public boolean supportsSubqueriesInExists() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsSubqueriesInIns() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsSubqueriesInQuantifieds() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsCorrelatedSubqueries() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsUnion() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsUnionAll() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
    // No cursor or statement is reported as staying open across commit or rollback.
    return false;
  }

  @Override
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
    return false;
  }

  @Override
  public int getMaxBinaryLiteralLength() throws SQLException {
    // Under JDBC, 0 from these maximum-size methods means there is no limit or the limit is
    // unknown.
    return 0;
  }

  @Override
  public int getMaxCharLiteralLength() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxColumnNameLength() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxColumnsInGroupBy() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxColumnsInIndex() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxColumnsInOrderBy() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxColumnsInSelect() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxColumnsInTable() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxConnections() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxCursorNameLength() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxIndexLength() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxSchemaNameLength() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxProcedureNameLength() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxCatalogNameLength() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxRowSize() throws SQLException {
    return 0;
  }

  @Override
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
    // Returns a fixed value.
    return false;
  }

  @Override
  public int getMaxStatementLength() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxStatements() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxTableNameLength() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxTablesInSelect() throws SQLException {
    return 0;
  }

  @Override
  public int getMaxUserNameLength() throws SQLException {
    return 0;
  }

  @Override
  public int getDefaultTransactionIsolation() throws SQLException {
    // TRANSACTION_NONE agrees with supportsTransactions() returning false below.
    return Connection.TRANSACTION_NONE;
  }

  @Override
  public boolean supportsTransactions() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
    // False is returned for every isolation level.
    return false;
  }

  @Override
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
    return false;
  }

  @Override
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
    return false;
  }

  @Override
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
    return false;
  }

  @Override
  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
    // Privilege, row-identifier and version-column lookups throw the unsupported exception.
    throw HubDBStatement.unsupported();
  }

  @Override
  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
    throw HubDBStatement.unsupported();
  }

  /** The columns the column listing marks IsKey. */
  @Override
  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    List<Object[]> rows = new ArrayList<>();
    // The schema and table arguments go to tables(), so they act as LIKE patterns and null matches
    // all.
    for (PropertyMap t : tables(schema, table, null)) {
      // The counter restarts for each table.
      short seq = 0;
      for (PropertyMap c : call("sys_tablecolumns.rsd", "SchemaName", t.get("SchemaName"), "TableName", t.get("TableName"))) {
        // Only the columns that SettingsUtil.toBoolean reports as key columns, with false as its
        // second argument, produce rows.
        if (SettingsUtil.toBoolean(c.get("IsKey"), false)) {
          // Pre-increment makes KEY_SEQ start at 1. For example, key columns Id then Region get 1
          // and 2. The Short is boxed so it matches the SMALLINT column, and PK_NAME is null.
          rows.add(new Object[] { c.get("CatalogName"), c.get("SchemaName"), c.get("TableName"), c.get("ColumnName"), ++seq, null });
        }
      }
    }
    int v = Types.VARCHAR;
    // KEY_SEQ is the only SMALLINT column.
    return result(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "KEY_SEQ", "PK_NAME" }, new int[] { v, v, v, v, Types.SMALLINT, v }, rows);
  }

  /** The References ("Table.Column") of the columns of the tables matching fkTable, to the tables matching pkTable. */
  private ResultSet keys(String schema, String fkTable, String pkTable) throws SQLException {
    List<Object[]> rows = new ArrayList<>();
    // fkTable filters the referencing tables. A null fkTable, as getExportedKeys passes, scans
    // every table in the matching schemas.
    for (PropertyMap t : tables(schema, fkTable, null)) {
      // Runs one column-script call for each referencing table.
      for (PropertyMap c : call("sys_tablecolumns.rsd", "SchemaName", t.get("SchemaName"), "TableName", t.get("TableName"))) {
        String reference = c.get("References");
        // lastIndexOf lets the table part contain dots. For example, "Orders.Id" splits into
        // "Orders" and "Id", and "a.b.c" splits into "a.b" and "c".
        int dot = reference == null ? -1 : reference.lastIndexOf('.');
        // dot > 0 skips references that are null, have no dot, or begin with the dot. pkTable is
        // then matched against the table part as a LIKE pattern, and null accepts all.
        if (dot > 0 && like(pkTable, reference.substring(0, dot))) {
          // The PK catalog and schema are copied from the referencing column's row. KEY_SEQ is
          // always 1, so each referencing column is its own single-column key. The rule values are
          // cast to short to fit the SMALLINT columns.
          rows.add(new Object[] { c.get("CatalogName"), c.get("SchemaName"), reference.substring(0, dot), reference.substring(dot + 1), c.get("CatalogName"),
              c.get("SchemaName"), c.get("TableName"), c.get("ColumnName"), (short) 1, (short) importedKeyNoAction, (short) importedKeyNoAction, null, null,
              (short) importedKeyNotDeferrable });
        }
      }
    }
    int v = Types.VARCHAR;
    // Its 14 type codes line up with the 14 names and row values.
    int s = Types.SMALLINT;
    return result(new String[] { "PKTABLE_CAT", "PKTABLE_SCHEM", "PKTABLE_NAME", "PKCOLUMN_NAME", "FKTABLE_CAT", "FKTABLE_SCHEM", "FKTABLE_NAME",
        "FKCOLUMN_NAME", "KEY_SEQ", "UPDATE_RULE", "DELETE_RULE", "FK_NAME", "PK_NAME", "DEFERRABILITY" },
        new int[] { v, v, v, v, v, v, v, v, s, s, s, v, v, s }, rows);
  }

  @Override
  public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
    // Restricts only the referencing side, so every reference from the table's columns is
    // returned.
    return keys(schema, table, null);
  }

  @Override
  public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
    // Scans every table's columns in the matching schemas, keeping those that reference the given
    // table.
    return keys(schema, null, table);
  }

  @Override
  public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
    // parentSchema and both catalogs are not used. Only parentTable limits the referenced side,
    // and foreignSchema limits the scan.
    return keys(foreignSchema, foreignTable, parentTable);
  }

  /** No types are listed. */
  @Override
  public ResultSet getTypeInfo() throws SQLException {
    // The full column layout is still built, so callers can read result-set metadata from an empty
    // result.
    int v = Types.VARCHAR;
    int i = Types.INTEGER;
    int s = Types.SMALLINT;
    int b = Types.BOOLEAN;
    return result(new String[] { "TYPE_NAME", "DATA_TYPE", "PRECISION", "LITERAL_PREFIX", "LITERAL_SUFFIX", "CREATE_PARAMS", "NULLABLE",
        "CASE_SENSITIVE", "SEARCHABLE", "UNSIGNED_ATTRIBUTE", "FIXED_PREC_SCALE", "AUTO_INCREMENT", "LOCAL_TYPE_NAME", "MINIMUM_SCALE",
        "MAXIMUM_SCALE", "SQL_DATA_TYPE", "SQL_DATETIME_SUB", "NUM_PREC_RADIX" }, new int[] { v, i, i, v, v, v, s, b, s, b, b, b, v, s, s, i, i, i },
        new ArrayList<>());
  }

  /** HubDB tables have no indexes. */
  @Override
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
    // None of the arguments is consulted; an empty result with the standard columns is returned.
    int v = Types.VARCHAR;
    int s = Types.SMALLINT;
    return result(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "NON_UNIQUE", "INDEX_QUALIFIER", "INDEX_NAME", "TYPE",
        "ORDINAL_POSITION", "COLUMN_NAME", "ASC_OR_DESC", "CARDINALITY", "PAGES", "FILTER_CONDITION" },
        new int[] { v, v, v, Types.BOOLEAN, v, v, s, s, v, v, Types.BIGINT, Types.BIGINT, v }, new ArrayList<>());
  }

  @Override
  public boolean supportsResultSetType(int type) throws SQLException {
    // False for every result-set type, and concurrency below follows.
    return false;
  }

  @Override
  public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
    return false;
  }

  @Override
  public boolean ownUpdatesAreVisible(int type) throws SQLException {
    // The visibility and detection methods up to insertsAreDetected all return false for any type.
    return false;
  }

  @Override
  public boolean ownDeletesAreVisible(int type) throws SQLException {
    return false;
  }

  @Override
  public boolean ownInsertsAreVisible(int type) throws SQLException {
    return false;
  }

  @Override
  public boolean othersUpdatesAreVisible(int type) throws SQLException {
    return false;
  }

  @Override
  public boolean othersDeletesAreVisible(int type) throws SQLException {
    return false;
  }

  @Override
  public boolean othersInsertsAreVisible(int type) throws SQLException {
    return false;
  }

  @Override
  public boolean updatesAreDetected(int type) throws SQLException {
    return false;
  }

  @Override
  public boolean deletesAreDetected(int type) throws SQLException {
    return false;
  }

  @Override
  public boolean insertsAreDetected(int type) throws SQLException {
    return false;
  }

  @Override
  public boolean supportsBatchUpdates() throws SQLException {
    return false;
  }

  @Override
  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
    // Type, supertype and attribute lookups throw.
    throw HubDBStatement.unsupported();
  }

  @Override
  public boolean supportsSavepoints() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsNamedParameters() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsMultipleOpenResults() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsGetGeneratedKeys() throws SQLException {
    // No generated-key retrieval is claimed.
    return false;
  }

  @Override
  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public boolean supportsResultSetHoldability(int holdability) throws SQLException {
    return false;
  }

  @Override
  public int getResultSetHoldability() throws SQLException {
    // Reports CLOSE_CURSORS_AT_COMMIT as the holdability, while supportsResultSetHoldability above
    // returns false for every value.
    return ResultSet.CLOSE_CURSORS_AT_COMMIT;
  }

  @Override
  public int getDatabaseMajorVersion() throws SQLException {
    return 0;
  }

  @Override
  public int getDatabaseMinorVersion() throws SQLException {
    return 0;
  }

  @Override
  public int getJDBCMajorVersion() throws SQLException {
    // Reports 0 for both JDBC version parts, independent of the interface this class implements.
    return 0;
  }

  @Override
  public int getJDBCMinorVersion() throws SQLException {
    return 0;
  }

  @Override
  public int getSQLStateType() throws SQLException {
    // 0 matches neither sqlStateXOpen (1) nor sqlStateSQL (2), so no SQLSTATE convention is
    // declared.
    return 0;
  }

  @Override
  public boolean locatorsUpdateCopy() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsStatementPooling() throws SQLException {
    return false;
  }

  @Override
  public RowIdLifetime getRowIdLifetime() throws SQLException {
    // Throws instead of returning a RowIdLifetime constant.
    throw HubDBStatement.unsupported();
  }

  @Override
  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
    return false;
  }

  @Override
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
    return false;
  }

  @Override
  public ResultSet getClientInfoProperties() throws SQLException {
    // Client-info properties, functions and pseudo-columns throw the unsupported exception.
    throw HubDBStatement.unsupported();
  }

  @Override
  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    throw HubDBStatement.unsupported();
  }

  @Override
  public boolean generatedKeyAlwaysReturned() throws SQLException {
    return false;
  }

  @Override
  public long getMaxLogicalLobSize() throws SQLException {
    // Under JDBC, 0 means no maximum LOB size is reported.
    return 0;
  }

  @Override
  public boolean supportsRefCursors() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsSharding() throws SQLException {
    // Returns a fixed value, like the other flags.
    return false;
  }

}
