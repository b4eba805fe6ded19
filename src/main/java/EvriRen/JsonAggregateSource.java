/*
 * Fetches aggregate values over a JSON request and writes them out as one row for each response.
 * runQuery parses the column map and builds a request whose extraction paths depend on the
 * InfoColumns setting. It registers an "agg."-prefixed key for each aggregate column and then runs
 * the request. processResults then copies those keys, together with static and regular column
 * values, from each response into the output row. columnMap and infoColumns carry state from
 * runQuery to processResults, so runQuery has to run before any response is processed.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Reads aggregate values from JSON responses.
 */
public class JsonAggregateSource extends QuerySource implements AggregateSource {
	boolean infoColumns = false;
	/**
	 * Stays null until the first prepareAggregates call builds it, then is reused for every later
	 * response.
	 */
	private Hashtable lookupCache;
	private ColumnMap columnMap;
	/**
	 * Creates the aggregate JSON source.
	 */
	public JsonAggregateSource() {
	}

	/**
	 * Runs the JSON aggregate request.
	 */
	@SuppressWarnings("null")
	@Override
	protected void runQuery() throws CatalogException {
		// Read first because columnPaths and the aggregate loop below both branch on it.
		infoColumns = SettingsUtil.getBoolean(settings, "InfoColumns");
		JsonRequest request = null;
		try {
			columnMap = ConnectionStringParser.parse(source, source.getQueryText(), columns, settings);
			request = new JsonRequest(output, queryName);
			request.setBaseUrl(config.getBaseUrl());
			request.setSource(this);
			request.setPaths(columnPaths());
			request.setHeaders(config.getHeaders());
			// The "agg." keys registered here must match the keys processResults reads. Info mode
			// reads column metadata, a static table reads fields directly under results, and any
			// other table reads under results/values; e.g. internal name x in an ordinary table
			// maps to /json/results/values/x.
			for (ColumnInfo column: columnMap.getColumns()) {
				if (SettingsUtil.toBoolean(column.get(HubDbConstants.isAggregateKey), false)) {
					if (infoColumns)
						request.addAggregate("agg." + column.getName(), "/json/columns/" + column.get(HubDbConstants.internalNameKey));
					// The internal tables' records hold their values at the top level, not under "values".
					else if (SettingsUtil.toBoolean(config.getTable().getProperty(HubDbConstants.staticTableKey), false))
						request.addAggregate("agg." + column.getName(), "/json/results/" + column.get(HubDbConstants.internalNameKey));
					else
						request.addAggregate("agg." + column.getName(), "/json/results/values/" + column.get(HubDbConstants.internalNameKey));
				}
			}
			request.execute();
		} catch(Exception e) {
			// A failure whose message mentions 404 becomes the key-not-found error with the cause
			// attached; any other failure is rethrown unchanged.
			if (SettingsUtil.contains(SettingsUtil.messageOf(e), "404", true)) {
				throw SqlExceptions.createWithWarning(new ErrorCode(HubDbConstants.keyNotFoundMessage), e);
			}
			throw e;
		} finally {
			// request is still null if parsing or construction threw, so only a request that was
			// created is closed.
			if (request != null)
				request.close();
		}
	}
	/**
	 * Returns the JSON paths to extract.
	 */
	private ArrayList<String> columnPaths() {
		// Info mode extracts only the column list; otherwise both the results array and the root
		// object are extracted.
		ArrayList<String> paths = new ArrayList<>();
		if (infoColumns)
			paths.add("/json/columns");
		else {
			paths.add("/json/results");
			paths.add("/json");
		}
		return paths;
	}

	/**
	 * Loads lookup metadata for aggregate values.
	 */
	private void prepareAggregates(JsonResult result) throws CatalogException {
		// Table metadata is parsed only on the first call; later calls reuse the cache and only
		// merge the current result's map and types.
		if (lookupCache == null) {
			lookupCache = new Hashtable();
			QueryDefinition queryDef = (QueryDefinition) output.getParam("query");
			TableRef tableRef = queryDef.getQuery().getTable().getReference();
			ColumnMap tableMap = ConnectionStringParser.parse(output, tableRef.getId(), tableRef.getDisplayName(), tableRef.getOptions());
			ConnectionStringParser.populate(result.getMap(), tableMap, queryDef.getQuery(), lookupCache);
		}
		ConnectionStringParser.populate(result.getMap(), result.getTypes(), lookupCache);
	}

	/**
	 * Writes aggregate JSON output into a tabular row.
	 */
	@Override
	@SuppressWarnings("null")
	public void processResults(QueryResponse response) throws CatalogException {
		JsonResult result = response.getResult();
		// A row is written when total is zero, or when it is positive both as read by getInt and
		// as converted by toInt; a negative total writes nothing.
		if ((result.getInt("total") > 0 && SettingsUtil.toInt(result.get("total"), 0) > 0) || result.getInt("total") == 0) {
			// Static columns read their internal name directly, aggregate columns read their
			// "agg." key, and all others read "values." plus the internal name.
			for (ColumnInfo column: columnMap.getColumns()) {
				if (SettingsUtil.toBoolean(column.get(HubDbConstants.staticColumnKey), false)) {
					output.set(column.getName(), result.get(column.get(HubDbConstants.internalNameKey)));
				} else if (SettingsUtil.toBoolean(column.get(HubDbConstants.isAggregateKey), false)) {
					output.set(column.getName(), result.get("agg." + column.getName()));
				} else {
					output.set(column.getName(), result.get("values." + column.get(HubDbConstants.internalNameKey)));
				}
			}
			// Lookup data is applied to the row just filled, and only then does commit emit it.
			prepareAggregates(output.getResult());
			output.commit();
		}
	}
}
