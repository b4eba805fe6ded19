/*
 * Turns a parsed SQL statement on a HubDB table into a REST request: the URL for SELECT, INSERT,
 * UPDATE or DELETE, query parameters, and a JSON body of written values. The parameters cover
 * filters, limit, sort order, selected properties and the paging cursor. The constructor reads
 * page size and cursor from the connection and the static flag from the table properties, and sets
 * the InfoColumns or InfoTables mode by table name. The apply, accept, addFilter and addValue
 * hooks collect state in the fields. prepareUrl and buildRequestBody read that state, so anything
 * collected after them is missing from the request.
 */
package EvriRen;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class HubDbRowsQuery extends RestQueryBuilder {
	/**
	 * Sort values in API form: a column's internal name, prefixed with "-" when descending, each
	 * sent as its own sort parameter.
	 */
	private final ArrayList<String> sortKeys = new ArrayList<String>();
	/**
	 * Internal names of selected non-static columns, joined with commas into the properties
	 * parameter.
	 */
	private final ArrayList<String> propertyNames = new ArrayList<String>();
	/**
	 * -1 means no LIMIT was stored; addLimit sends only values above 0.
	 */
	private int limit = -1;
	private int pageSize = HubDbConstants.maxRows;
	private String afterCursor;
	/**
	 * Read from the table's static flag. When true, ORDER BY and the column list are not turned
	 * into sort and properties parameters.
	 */
	private boolean useAlternateApi = false;
	/**
	 * True when the WHERE clause supplies a row id (tableid for InfoColumns). Then only id
	 * conditions are accepted and LIMIT is refused.
	 */
	private boolean hasIdColumn = false;
	private boolean infoColumnsMode = false;
	private boolean infoTablesMode = false;
	private final JsonBuilder jsonBody = new JsonBuilder();
	/**
	 * JSON paths used by addValue: static columns go under jsonPrefix, other columns under
	 * valuePrefix, and aggregate columns under valuePrefixForIds. InfoColumns mode sets all three
	 * to /json/.
	 */
	private String jsonPrefix = "/json/";
	private String valuePrefix = "/json/values/";
	private String valuePrefixForIds = "/json/values/";

	public HubDbRowsQuery(final HubDbConnection connection, final ParsedStatement parsed, final TableSchema target, final String tableName, final String schemaName) throws CatalogException {
		super(parsed.getTableName(), target);
		this.setConnection(connection);
		this.setAfterCursor(ConnectionStringParser.resolveAfterCursor(connection, connection.getCatalog(), tableName, schemaName, true, false));
		this.setStatement(parsed.getStatement());
		this.setPageSize(SettingsUtil.toInt(connection.getProperty("PageSize"), HubDbConstants.maxRows));
		this.useAlternateApi = SettingsUtil.toBoolean(this.table.getProperty(HubDbConstants.staticTableKey), this.useAlternateApi);
		if (this.statement instanceof SelectQuery && this.statement.getWhere() != null) {
			// infoColumnsMode is set further down, so the table name is tested here.
			if (SettingsUtil.equalsIgnoreCase(tableName, "InfoColumns")) {
				this.hasIdColumn = !SettingsUtil.isNullOrEmpty(ConnectionStringParser.findValue(this.statement.getWhere(), target, "tableid"));
			}
			else {
				this.hasIdColumn = !SettingsUtil.isNullOrEmpty(ConnectionStringParser.findValue(this.statement.getWhere(), target, "Id"));
			}
		}
		if (SettingsUtil.equalsIgnoreCase(tableName, "InfoColumns")) {
			this.infoColumnsMode = true;
			this.jsonPrefix = "/json/";
			this.valuePrefix = "/json/";
			this.valuePrefixForIds = "/json/";
		}
		else {
			this.infoTablesMode = SettingsUtil.equalsIgnoreCase(tableName, "InfoTables");
		}
	}

	public HubDbRowsQuery(final HubDbConnection connection, final ParsedStatement parsed, final String tableName, final String schemaName) throws CatalogException {
		this(connection, parsed, ConnectionStringParser.resolveTarget(connection, connection.getCatalog(), tableName, schemaName), tableName, schemaName);
	}

	@Override
	protected void prepareUrl() throws CatalogException {
		// Static tables take their endpoints from table properties, and other tables use the rows
		// API by table id. INSERT always posts to the rows collection, and any other statement
		// type leaves url unchanged.
		if (this.statementType == StatementType.SELECT) {
			if (SettingsUtil.toBoolean(this.table.getProperty(HubDbConstants.staticTableKey), false)) {
				this.url = this.buildStaticSelectUrl().toString();
			}
			else {
				this.url = this.buildRowsUrl().toString();
			}
		}
		else if (this.statementType == StatementType.INSERT) {
			this.url = new UrlBuilder("https://api.hubapi.com/cms/v3/hubdb/tables/" + this.table.getProperty(HubDbConstants.tableIdKey) + "/rows").toString();
		}
		else if (this.statementType == StatementType.UPDATE || this.statementType == StatementType.DELETE) {
			if (SettingsUtil.toBoolean(this.table.getProperty(HubDbConstants.staticTableKey), false)) {
				this.url = this.buildStaticUpdateUrl().toString();
			}
			else {
				this.url = this.buildDraftRowUrl().toString();
			}
		}
	}

	private UrlBuilder buildRowsUrl() throws CatalogException {
		// Both the collection path and the single-row {id} path are handed with the conditions to
		// buildUrl. A table in draft state then gets /draft appended to whichever path comes back,
		// before the parameters are added.
		final boolean isDraft = SettingsUtil.equalsIgnoreCase(HubDbConstants.draftStatus, this.table.getState());
		String path = "https://api.hubapi.com/cms/v3/hubdb/tables/" + this.table.getProperty(HubDbConstants.tableIdKey);
		final String[] paths = { path + "/rows", path + "/rows/{id}" };
		path = this.buildUrl(this.getFilters(), paths);
		if (isDraft) {
			path += "/draft";
		}
		final UrlBuilder url = new UrlBuilder(path);
		this.addFilters(url, this.getFilters());
		this.addLimit(url, this.pageSize, this.limit);
		this.addListParam(url, "sort", this.sortKeys);
		this.addParam(url, "properties", SettingsUtil.join(",", this.propertyNames));
		this.addParam(url, "after", this.afterCursor);
		return url;
	}

	private UrlBuilder buildStaticSelectUrl() throws CatalogException {
		final ArrayList<String> paths = new ArrayList<String>();
		// The endpoint property is a comma-separated list of API-relative paths, each prefixed
		// with the API host.
		for (final String path : SettingsUtil.split(this.table.getProperty(HubDbConstants.selectEndpointKey), ",")) {
			paths.add("https://api.hubapi.com/" + path);
		}
		final UrlBuilder url = new UrlBuilder(this.buildUrl(this.getFilters(), SettingsUtil.toArray(paths)));
		// InfoColumns and InfoTables requests carry no limit parameter.
		if (!this.infoColumnsMode && !this.infoTablesMode) {
			this.addLimit(url, this.pageSize, this.limit);
		}
		this.addParam(url, "after", this.afterCursor);
		// The finished URL, parameters included, goes through buildUrl once more as the only
		// candidate path.
		return new UrlBuilder(this.buildUrl(this.getFilters(), new String[] { url.toString() }));
	}

	private UrlBuilder buildStaticUpdateUrl() throws CatalogException {
		final ArrayList<String> paths = new ArrayList<String>();
		for (final String path : SettingsUtil.split(this.table.getProperty(HubDbConstants.updateEndpointKey), ",")) {
			paths.add("https://api.hubapi.com/" + path);
		}
		return new UrlBuilder(this.buildUrl(this.getFilters(), SettingsUtil.toArray(paths)));
	}

	private UrlBuilder buildDraftRowUrl() throws CatalogException {
		final UrlBuilder url = new UrlBuilder("https://api.hubapi.com/cms/v3/hubdb/tables/" + this.table.getProperty(HubDbConstants.tableIdKey) + "/rows/{id}/draft");
		return new UrlBuilder(this.buildUrl(this.getFilters(), new String[] { url.toString() }));
	}

	public String buildUrl(final Hashtable columns, final String[] paths) throws CatalogException {
		// appendCondition turns every condition of every column into a WHERE entry. Hashtable
		// enumeration order is unspecified, so the entries need not follow the SQL order.
		final ArrayList where = new ArrayList();
		final Enumeration keys = columns.keys();
		while (keys.hasMoreElements()) {
			final String key = (String)keys.nextElement();
			final ArrayList<Filter> filters = (ArrayList<Filter>)columns.get(key);
			for (final Filter filter : filters) {
				this.appendCondition(where, false, filter);
			}
		}
		return ConnectionStringParser.buildUrl(where, paths, false, true, this.urlOptions);
	}

	@Override
	public void addFilter(final Operator oper, final ConditionOperand left, final ConditionOperand right) {
		// Conditions are grouped by lower-cased column name, so Name and name share one list, and
		// several conditions on one column are all kept.
		final String keyLower = left.column.getName().toLowerCase();
		if (!this.filters.containsKey(keyLower)) {
			this.filters.put(left.column.getName().toLowerCase(), new ArrayList());
		}
		this.filters.get(keyLower).add(new Filter(left.rawValue, right.rawValue, oper, left.column));
	}

	@Override
	public boolean applyLimit(final AbstractCursor limit) {
		// With an id filter or in InfoColumns mode the LIMIT is refused. Otherwise a value that
		// cannot be read leaves limit unchanged before the base class handles it.
		if (this.hasIdColumn || this.infoColumnsMode) {
			return false;
		}
		try {
			this.limit = limit.getValue().toInt(this.limit);
		}
		catch (Exception e) {}
		return super.applyLimit(limit);
	}

	@Override
	public boolean applyOrderBy(final OrderItem column) {
		// Only columns flagged static are sorted by the API. For example, a descending ORDER BY on
		// a static column with internal name title adds "-title". Unknown or non-static columns
		// return false.
		if (!this.useAlternateApi && !this.hasIdColumn) {
			try {
				final ColumnInfo info = this.schema.getColumn(column.getColumnName());
				if (!SettingsUtil.toBoolean(info.getProperty(HubDbConstants.staticColumnKey), false)) {
					return false;
				}
				final String directionSign = (column.getDirection() == SortDirection.Desc) ? "-" : "";
				this.sortKeys.add(directionSign + info.getProperty(HubDbConstants.internalNameKey));
				return true;
			}
			catch (CatalogException ex) {
				return false;
			}
		}
		return false;
	}

	@Override
	public boolean applyColumn(final SelectItem column) {
		if (column instanceof WildcardColumn) {
			return false;
		}
		// Non-static selected columns are collected for the properties parameter and static ones
		// are not. Apart from a wildcard, every column is reported as handled, even when the
		// catalog lookup fails.
		if (!this.useAlternateApi && !this.hasIdColumn) {
			try {
				final ColumnInfo info = this.schema.getColumn(column.getName());
				if (!SettingsUtil.toBoolean(info.getProperty(HubDbConstants.staticColumnKey), false)) {
					this.propertyNames.add(info.getProperty(HubDbConstants.internalNameKey));
				}
				return true;
			}
			catch (CatalogException ex) {
				return true;
			}
		}
		return true;
	}

	@Override
	public boolean acceptCondition(final Operator oper, final ConditionOperand left, final ConditionOperand right, final boolean allowVector) throws CatalogException {
		// Once the WHERE names a row id, any condition on another column is refused.
		if (this.hasIdColumn && !this.isIdColumn(left.getColumn())) {
			return false;
		}
		final int type = left.column.getSqlType();
		if (type == Types.TIMESTAMP || type == Types.DATE) {
			if (!ConnectionStringParser.supportsOperator(left.column.getProperty("other:supportedoperators"), oper)) {
				return false;
			}
			// Date and time values go to the API as Unix milliseconds, after checking the column's
			// supported operators; IS [NOT] NULL has no value.
			if (oper != Operator.IS && oper != Operator.IS_NOT) {
				right.setValue(DateTimeValue.parse(right.getValue(), (type == Types.DATE), true).format("UNIXMILIS"));
			}
		}
		return super.acceptCondition(oper, left, right, allowVector);
	}

	private boolean isIdColumn(final ColumnInfo info) {
		if (this.infoColumnsMode) {
			return SettingsUtil.equalsIgnoreCase(info.getProperty(HubDbConstants.internalNameKey), "tableid");
		}
		return SettingsUtil.equalsIgnoreCase(info.getProperty(HubDbConstants.internalNameKey), "id");
	}

	public void setAfterCursor(final String afterCursor) {
		this.afterCursor = afterCursor;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(final int pageSize) {
		// The Owners table gets a page size of 500 when the configured size equals maxRows. Any
		// other size, or any other table, keeps the value given.
		if (this.table != null && SettingsUtil.equalsIgnoreCase(this.table.getName(), "Owners") && pageSize == HubDbConstants.maxRows) {
			this.pageSize = 500;
		}
		else {
			this.pageSize = pageSize;
		}
	}

	public boolean hasNoLimit() {
		return this.limit < 0;
	}

	protected String buildRequestBody() throws CatalogException {
		// An UPDATE in InfoColumns mode also carries the id from the WHERE clause, written as a
		// literal at /json/id.
		if (this.infoColumnsMode && this.statementType == StatementType.UPDATE) {
			final String id = ConnectionStringParser.findValue(this.statement.getWhere(), this.schema, "id");
			this.jsonBody.put(this.jsonPrefix + "id", id, JsonValueType.LITERAL);
		}
		return this.jsonBody.toString();
	}

	@Override
	public void addValue(final Filter filter) throws CatalogException {
		super.addValue(filter);
		final ColumnInfo column = filter.getColumn();
		// Values default to JSON text. DOUBLE and BIGINT are written as literals, dates and
		// timestamps as literals of their getTime value, and booleans as literal 1 or 0.
		int type = JsonValueType.TEXT;
		int conversion = 0;
		switch (column.getSqlType()) {
			case Types.DOUBLE:
			case Types.BIGINT: {
				type = JsonValueType.LITERAL;
				break;
			}
			case Types.TIMESTAMP:
			case Types.DATE: {
				type = JsonValueType.LITERAL;
				conversion = 1;
				break;
			}
			case Types.BOOLEAN: {
				type = JsonValueType.LITERAL;
				conversion = 2;
				break;
			}
		}
		String val = filter.getValue();
		String prefix = this.valuePrefix;
		// The branches exclude each other, so aggregate and static columns keep the raw value with
		// no date or boolean conversion. Example: a non-static BOOLEAN column with internal name
		// active, outside InfoColumns, is written at /json/values/active.
		if (SettingsUtil.toBoolean(column.getProperty(HubDbConstants.isAggregateKey), false)) {
			prefix = this.valuePrefixForIds;
			type = JsonValueType.OBJECT;
		}
		else if (SettingsUtil.toBoolean(column.getProperty(HubDbConstants.staticColumnKey), false)) {
			prefix = this.jsonPrefix;
		}
		else if (conversion == 1) {
			val = SettingsUtil.stringOf(DateTimeValue.parse(filter.getValue(), false, true).getTime());
		}
		else if (conversion == 2) {
			val = (SettingsUtil.toBoolean(val, false) ? "1" : "0");
		}
		this.jsonBody.put(prefix + column.getProperty(HubDbConstants.internalNameKey), val, type);
	}

	private void addLimit(final UrlBuilder url, final int configured, final int requested) {
		// A positive LIMIT wins over the page size. LIMIT 10 with page size 1000 sends limit=10,
		// and no LIMIT (-1) sends limit=1000.
		this.addIntParam(url, "limit", (requested > 0) ? requested : configured);
	}

	private void addFilters(final UrlBuilder url, final Hashtable columns) throws CatalogException {
		final Enumeration keys = columns.keys();
		while (keys.hasMoreElements()) {
			final String key = (String)keys.nextElement();
			final ArrayList<Filter> filters = (ArrayList<Filter>)this.getFilters().get(key);
			for (final Filter filter : filters) {
				// Id conditions are not sent as parameters. Each other condition becomes the
				// internal name plus an operator suffix, so price > 5 gives price__gt=5. IS and IS
				// NOT send an empty value because the suffix carries the test.
				if (!this.isIdColumn(filter.getColumn())) {
					final String column = filter.getColumn().getProperty(HubDbConstants.internalNameKey) + this.toOperatorSuffix(filter.getOperator());
					String value = "";
					if (filter.getOperator() != Operator.IS && filter.getOperator() != Operator.IS_NOT) {
						value = filter.getValue();
					}
					url.addParameter(column, value);
				}
			}
		}
	}

	private String toOperatorSuffix(final Operator operator) {
		if (operator == Operator.EQUAL) {
			return "__eq";
		}
		if (operator == Operator.NOT_EQUAL) {
			return "__ne";
		}
		if (operator == Operator.SMALLER) {
			return "__lt";
		}
		if (operator == Operator.SMALLER_EQUAL) {
			return "__lte";
		}
		if (operator == Operator.BIGGER) {
			return "__gt";
		}
		if (operator == Operator.BIGGER_EQUAL) {
			return "__gte";
		}
		if (operator == Operator.IN) {
			return "__in";
		}
		if (operator == Operator.IS) {
			return "__is_null";
		}
		if (operator == Operator.IS_NOT) {
			return "__not_null";
		}
		if (operator == Operator.CONTAINS) {
			return "__contains";
		}
		// Any other operator yields no suffix, so the bare internal name becomes the parameter.
		return "";
	}

	private void addParam(final UrlBuilder url, final String key, final String value) {
		// Null or empty values add nothing, so a missing cursor or an empty properties list leaves
		// no parameter.
		if (!SettingsUtil.isNullOrEmpty(key) && !SettingsUtil.isNullOrEmpty(value)) {
			url.addParameter(key, value);
		}
	}

	private void addIntParam(final UrlBuilder url, final String key, final int value) {
		if (!SettingsUtil.isNullOrEmpty(key) && value > 0) {
			url.addParameter(key, SettingsUtil.fromInt(value));
		}
	}

	private void addListParam(final UrlBuilder url, final String key, final ArrayList<String> values) {
		// Adds one parameter per value under the same key.
		if (!SettingsUtil.isNullOrEmpty(key) && values.size() > 0) {
			for (final String value : values) {
				url.addParameter(key, value);
			}
		}
	}
}
