/*
 * Produces one result row per column of a table, either from a static column file or from the
 * table's column list fetched as JSON. For remote tables a JsonStreamReader reads the columns path
 * with this object as handler, and each JSON node reaches populateRow, which writes a row into
 * results. Before the first such row, the columns from the base template file are written. execute
 * runs the work through a TaskRunner, whose run step calls initialize and then doQuery. When no
 * schema restriction is given, a second query with the opposite draft or published state is run
 * too. That nested query is built with a schema name, which turns includeOtherState off, so it
 * never recurses further.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.List;

// 获取列元数据
public class HubDbColumnsQuery extends MetadataQuery implements JsonEventHandler, RowProducer {
    // 非视图列的列功能标志
    private static final String columnCapabilities = StringUtil.fromInt(6);
    /**
     * Switched to "name" in doQuery when the connection turns display names off; used as the first
     * choice for ColumnName.
     */
    private String labelColumnKey = "label"; //默认值
    private String catalog;
    private String schema = "";
    /**
     * Loaded in doQuery for remote tables, so that lookupTableName can resolve foreign table ids.
     */
    private TableInfoList tables;
    private ExecutionContext context;
    /**
     * Only the no-argument constructor leaves this true; doQuery also clears it when a SchemaName
     * restriction is present.
     */
    private boolean includeOtherState = true;
    private boolean firstRow = true;
    /**
     * For views, column builders are hidden, rows are marked read-only and ColumnCapabilities is
     * left out.
     */
    private boolean isView = false;

    public HubDbColumnsQuery() {
        super();
    }

    /**
     * Used for the nested opposite-state query: the schema is fixed and no further nested query
     * follows.
     */
    public HubDbColumnsQuery(String schemaName) {
        super();
        schema = schemaName;
        includeOtherState = false;
    }

    @Override
    public void execute(final HubDbConnection conn,
                        final MetadataRequest req,
                        final ExecutionContext context)
            throws CatalogException {
        // Stored before the runner starts, because run reads it to initialise the query.
        this.context = context;

        TaskRunner engine = new TaskRunner(
                context.getExecutor(), this);

        try {

            engine.execute();
        } catch (Exception ex) {
            // Any failure inside the runner comes out as the driver's exception type from
            // SqlExceptions.
            throw SqlExceptions.toDriverException(ex);
        }
    }

    @Override
    protected void doQuery()
            throws CatalogException {

        catalog = connection.getCatalog();
        // Must run before the schema is overwritten on the next line. A restriction of SchemaName
        // = draft gives includeOtherState false and schema draft.
        includeOtherState = includeOtherState
                && StringUtil.isNullOrEmpty(restrictions.get("SchemaName"));
        schema = StringUtil.valueOrDefault(restrictions.get("SchemaName"), schema);

        String tableName = restrictions.get("TableName");

        JsonStreamReader connector = null;

        try {
            TableInfo tableInfo =
                    ConnectionStringParser.findTable(
                            connection,
                            connection.getCatalog(),
                            schema,
                            tableName,
                            true,
                            false
                    );
            isView = StringUtil.equalsIgnoreCase(tableInfo.getTableType(),
                    "VIEW");

            // Keeps a schema chosen earlier; only an empty one takes the table's own schema.
            schema = StringUtil.valueOrDefault(schema, tableInfo.getSchema());

            // A table marked static gets its columns from its file, and no remote request is made.
            if (StringUtil.toBoolean(tableInfo.getProperty(HubDbConstants.staticTableKey), false)) {
                addColumnMetadata(connection.getCatalog(),
                        StringUtil.valueOrDefault(schema, tableInfo.getSchema()),
                        tableName,
                        tableInfo.getProperty("rsb:filename"),
                        isView);
            } else {
                if (!connection.getBooleanProperty(HubDbConstants.useDisplayNamesOption, true)) {
                    labelColumnKey = "name";
                }
                tables = connection.getTables(connection.getCatalog(),
                        schema,
                        null,
                        false);

                connector = new JsonStreamReader(results, restrictions);

                // The schema doubles as the state here, so a draft schema fetches the draft column
                // list.
                connector.setUrl(buildColumnsUrl(schema, tableInfo.getProperty(HubDbConstants.tableIdKey)));

                connector.setHandler(this);
                connector.setPath("/json/columns");
                connector.read();

                // Runs after this table's own columns are read, so the other state's rows follow
                // them.
                if (includeOtherState) {
                    loadSchemaColumns(tableInfo);
                }
            }

        } finally {
            // Closed in finally, so the reader is released even when reading or the nested query
            // throws.
            if (null != connector) {
                connector.close();
            }
        }

    }

    // 以另一种状态（草稿/已发布）的 schema 再查询一次列
    private void loadSchemaColumns(TableInfo tableInfo)
            throws CatalogException {
        // The choice is based on the table's own schema rather than the schema field: a draft
        // table queries published, anything else queries draft.
        String otherState = StringUtil.equalsIgnoreCase(tableInfo.getSchema(), HubDbConstants.draftStatus) ?
                HubDbConstants.publishedStatus :
                HubDbConstants.draftStatus;

        try {
            new HubDbColumnsQuery(otherState).execute(
                    connection,
                    request,
                    context);
        } catch (CatalogException ce) {
            // Only the "table not found" error from the other state is swallowed, because a table
            // need not exist in both states; every other error is rethrown.
            if (StringUtil.contains(
                    StringUtil.messageOf(ce),
                    "A table could not be found that matches",
                    true)) {
                // ignore from missing opposite state
            } else {
                throw ce;
            }
        }
    }

    /**
     * Fills in catalog, schema and table for each loaded builder, marks the column optional and
     * writes it to results. View columns are hidden. Other columns get the capability flags unless
     * they are already hidden or pinned.
     */
    private void addColumnMetadata(String catalogName, String schemaName,
                                   String table,
                                   String fileName,
                                   boolean view)
            throws CatalogException {
        ArrayList builders = ColumnMetadataLoader.load(table,
                fileName, this.connection);

        ColumnDefinition.Builder cdb;

        for (int i = 0; i < builders.size(); i++) {
            cdb = (ColumnDefinition.Builder) builders.get(i);
            cdb.setCatalog(catalogName);
            cdb.setSchema(schemaName);
            cdb.setTable(table);
            cdb.setOptional(true);

            if (view) {
                cdb.setHidden(true);
            } else {
                if (!cdb.hidden && !cdb.pinned) {
                    cdb.putOption(
                            "ColumnCapabilities",
                            columnCapabilities);
                }
            }

            ColumnMetadataLoader.write(cdb.build(), results);
        }
    }

    /**
     * The draft comparison ignores case; any other state uses the plain table address.
     */
    private String buildColumnsUrl(String state, String tableId) {
        boolean isDraft = StringUtil.equalsIgnoreCase(state, HubDbConstants.draftStatus);//草稿状态时访问草稿表
        return new UrlBuilder("https://api.hubapi.com/cms/v3/hubdb/tables/"
                        + tableId
                        + (isDraft ? "/draft" : "")
                ).toString();
    }

    // Populate row.
    @Override
    public void populateRow(final JsonEvent event)
            throws CatalogException {
        // The new row takes the node's path and attributes, so the lookups below read the JSON
        // fields of this column.
        DataRow rowValues = event.newRow();
        rowValues.setPath(event.getNode().getPath());
        StringUtil.copyAttributes(event.getNode(), rowValues, false);

        // The base template columns are written once, just before the first JSON column, so they
        // lead the result rows.
        if (firstRow) {
            addColumnMetadata(connection.getCatalog(), schema, table, HubDbConstants.baseTemplateFileName, isView);
            firstRow = false;
        }

        String type = rowValues.get("type");
        String columnUid = rowValues.get("id");
        String externalName = rowValues.get("name");
        // Prefers limit, then width, then -1. For example, width 200 with no limit gives 200; with
        // neither, ColumnSize is left out.
        final int limit = StringUtil.toInt(
                rowValues.get("limit"),
                StringUtil.toInt(rowValues.get("width"), -1));

        results.put("SchemaName",
                schema);
        results.put("BaseSchemaName",
                schema);
        results.put("BaseCatalogName",
                catalog);
        results.put("CatalogName",
                catalog);
        results.put("TableName",
                table);
        // Uses the label (or name) field, falls back to the name, trims, and falls back again to
        // "Column_" plus the column id.
        results.put("ColumnName",
                StringUtil.valueOrDefault(
                        StringUtil.valueOrDefault(
                                rowValues.get(labelColumnKey), externalName).trim(), "Column_" + columnUid));
        results.put("DataTypeName",
                dataTypeFor(type));
        results.put("Description",
                StringUtil.valueOrDefault(
                        rowValues.get(
                                "description"), ""));

        results.put("IsKey",
                "false");
        results.put("IsNullable",
                "true");
        results.put("IsReadOnly",
                StringUtil.fromBoolean(isView));
        results.put("IsStandardColumn",
                "false");

        if (!isView) {
            results.put("ColumnCapabilities",
                    HubDbColumnsQuery.columnCapabilities);
        }

        if (limit > -1) {
            results.put("ColumnSize",
                    StringUtil.fromInt(limit));
        }

        results.put(HubDbConstants.internalNameKey, externalName);
        results.put(HubDbConstants.columnIdKey, columnUid);
        results.put(HubDbConstants.originalTypeKey, type);
        results.put("other:filterable", "true");
        results.put("other:supportedoperators",
                supportedOperators(type));

        // Image, select, multi-select, foreign-id and location columns are flagged as aggregates;
        // the type match ignores case.
        if (StringUtil.inArray(
                new String[]{
                        HubDbConstants.ColumnTypes.IMAGE_COLUMN_TYPE,
                        HubDbConstants.ColumnTypes.SELECT_COLUMN_TYPE,
                        HubDbConstants.ColumnTypes.MULTI_SELECT_COLUMN_TYPE,
                        HubDbConstants.ColumnTypes.FOREIGN_ID_COLUMN_TYPE,
                        HubDbConstants.ColumnTypes.LOCATION_COLUMN_TYPE},
                type, true)) {

            results.put(HubDbConstants.isAggregateKey,
                    "true");

            if (StringUtil.equalsIgnoreCase(type,
                    HubDbConstants.ColumnTypes.FOREIGN_ID_COLUMN_TYPE)) {
                // 尝试链接到被引用的表
                String foreignColumnId = rowValues.get("foreignColumnId");
                String foreignTableName = lookupTableName((rowValues.get("foreignTableId")));

                // References is set only when the foreign table id resolves to a known table and
                // no foreign column id is given, e.g. "Products.Id".
                if (!StringUtil.isNullOrEmpty(foreignTableName)
                        && StringUtil.isNullOrEmpty(foreignColumnId)) {
                    results.put("References",
                            foreignTableName + ".Id");
                }
            }
        }

        results.addRow();
    }

    /**
     * Number and currency map to double, video to bigint, and boolean, date and datetime to their
     * own names. Every other or unknown type falls back to varchar.
     */
    private String dataTypeFor(String type) {
        String normalizedType = StringUtil.normalize(type);

        if (normalizedType.equals(HubDbConstants.ColumnTypes.NUMBER_COLUMN_TYPE)) {
            return "double";

        } else if (normalizedType.equals(HubDbConstants.ColumnTypes.CURRENCY_COLUMN_TYPE)) {
            return "double";

        } else if (normalizedType.equals(HubDbConstants.ColumnTypes.BOOLEAN_COLUMN_TYPE)) {
            return "boolean";

        } else if (normalizedType.equals(HubDbConstants.ColumnTypes.DATE_COLUMN_TYPE)) {
            return "date";

        } else if (normalizedType.equals(HubDbConstants.ColumnTypes.DATETIME_COLUMN_TYPE)) {
            return "datetime";

        } else if (normalizedType.equals(HubDbConstants.ColumnTypes.VIDEO_COLUMN_TYPE)) {
            return "bigint";
        }

        return "varchar";
    }

    // Lookup foreign table name given its id.
    // Return the matching name if any otherwise null.
    private String lookupTableName(String tableId)
            throws CatalogException {
        // Linear scan over the tables loaded in doQuery, matching on the table-id property; the
        // first match wins.
        for (int i = 0; i < tables.size(); i++) {
            TableInfo entry = tables.get(i);
            if (tableId.equals(entry.getProperty(HubDbConstants.tableIdKey))) {
                return entry.getName();
            }
        }
        return null;
    }

    /**
     * Every type gets =, != and <>, and every type but boolean also ends with IS and IS_NOT. A
     * number column gives "=,!=,<>,<,<=,>,>=,IN,IS,IS_NOT". Text and rich text add CONTAINS;
     * multi-select adds IN and CONTAINS.
     */
    private String supportedOperators(String type) {
        String normalizedType = StringUtil.normalize(type);
        StringBuilder supportedOperators = new StringBuilder();

        supportedOperators.append("=").append(",");
        supportedOperators.append("!=").append(",");
        supportedOperators.append("<>");

        if (StringUtil.equalsIgnoreCase(
                HubDbConstants.ColumnTypes.NUMBER_COLUMN_TYPE,
                normalizedType)) {
            supportedOperators.
                    append(",").append("<").
                    append(",").append("<=").
                    append(",").append(">").
                    append(",").append(">=").
                    append(",").append("IN");
        } else if (StringUtil.equalsIgnoreCase(
                HubDbConstants.ColumnTypes.SELECT_COLUMN_TYPE,
                normalizedType)) {
            supportedOperators.
                    append(",").append("IN");
        } else if (StringUtil.equalsIgnoreCase(
                HubDbConstants.ColumnTypes.MULTI_SELECT_COLUMN_TYPE,
                normalizedType)) {
            supportedOperators.
                    append(",").append("IN").
                    append(",").append("CONTAINS");
        } else if (StringUtil.inArray(
                new String[]{
                        HubDbConstants.ColumnTypes.DATE_COLUMN_TYPE,
                        HubDbConstants.ColumnTypes.DATETIME_COLUMN_TYPE},
                normalizedType, false)) {
            supportedOperators.
                    append(",").append("<").
                    append(",").append("<=").
                    append(",").append(">").
                    append(",").append(">=");
        } else if (StringUtil.inArray(
                new String[]{
                        HubDbConstants.ColumnTypes.TEXT_COLUMN_TYPE,
                        HubDbConstants.ColumnTypes.RICHTEXT_COLUMN_TYPE},
                normalizedType, false)) {
            supportedOperators.
                    append(",").append("CONTAINS");
        }

        if (!StringUtil.equalsIgnoreCase(
                HubDbConstants.ColumnTypes.BOOLEAN_COLUMN_TYPE,
                normalizedType)) {
            supportedOperators.
                    append(",").append("IS").
                    append(",").append("IS_NOT");
        }

        return supportedOperators.toString();
    }

    @Override
    public void run()
            throws Exception {
        // initialize must come first, because doQuery reads connection and restrictions.
        initialize(context);
        doQuery();
    }

    @Override
    public List<DataRow> getNextRows() throws Exception {
        return null;
    }

}
