/*
 * Produces table metadata rows for a HubDB schema. For the hubDbName schema it writes RSD
 * definitions for fixed internal table names. For any other schema it queries the HubSpot hubdb
 * tables API and passes itself as the handler, so handleRecord turns each JSON record under
 * /json/results into one row. Draft schemas give writable TABLE rows and other schemas give
 * read-only VIEW rows.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.List;

public class HubDbTableSource extends MetadataOperation implements RecordHandler {

    /**
     * catalogName, schemaName and tableType are set in execute before the query runs and read by
     * handleRecord for every record, so execute must run first.
     */
    private String catalogName;
    private String schemaName;
    private String tableType;
    /**
     * The JSON field used for the table name; it is switched to name when display names are turned
     * off.
     */
    private String labelKey = "label";

    @Override
    protected void execute() throws CatalogException {
        catalogName = connection.getCatalog();
        schemaName = item.getValue("SchemaName");

        if (SettingsUtil.equalsIgnoreCase(schemaName, HubDbConstants.hubDbName)) {
            writeRsdFiles(catalogName, schemaName, HubDbConstants.internalTableNames);
        } else {

            List<String> list = new ArrayList<>();

            // Collects every requested TableType filter value; an empty list applies no filter.
            for (int i = 0; i < item.getValueCount("TableType"); i++) {
                list.add(item.getValue("TableType", i));
            }

            // A draft schema holds only TABLEs and a published schema only VIEWs, so a filter that
            // excludes that type yields no rows. For example, a draft schema with the filter VIEW
            // returns here.
            if (!list.isEmpty()) {
                if (SettingsUtil.equalsIgnoreCase(schemaName, HubDbConstants.draftStatus)
                    && !SettingsUtil.containsValue(list, "TABLE")) {
                    return;
                }
                if (SettingsUtil.equalsIgnoreCase(schemaName, HubDbConstants.publishedStatus)
                        && !SettingsUtil.containsValue(list, "VIEW")) {
                    return;
                }
            }

            tableType = tableTypeFor();

            // The option defaults to true, so labels are used unless it is explicitly disabled.
            if (!connection.getBooleanProperty(HubDbConstants.useDisplayNamesOption, true)) {
                labelKey = "name";
            }

            QueryExecutor queryRunner = null;

            try {
                queryRunner = new QueryExecutor(item, context);
                queryRunner.setUrl(buildUrl(schemaName));
                queryRunner.setHandler(this);
                queryRunner.setRecordPath("/json/results");
                queryRunner.run();
            } finally {
                if (queryRunner != null) {
                    queryRunner.close();
                }
            }
        }
    }

    /**
     * Builds one RSD document per internal table name, using the file name name.rsd under the
     * given catalog and schema, and writes each one through item.
     */
    private void writeRsdFiles(String catalog, String schema, String[] fileNames)
            throws CatalogException {

        for (String internalTable : fileNames) {
            RsdDocument.Builder builder = RsdFiles.newBuilder(catalog, schema,
                    internalTable + ".rsd", connection);
            builder.setSchema(schema);


            RsdFiles.write(builder.build(), item);
        }
    }

    /**
     * Appends /draft only when the schema equals draftStatus, ignoring case; every other schema
     * uses the base tables path.
     */
    private String buildUrl(String schemaName) {
        boolean isDraft = SettingsUtil.equalsIgnoreCase(schemaName, HubDbConstants.draftStatus);

        String url = "https://api.hubapi.com/cms/v3/hubdb/tables";

        if (isDraft) {
            url = url + "/draft";
        }

        return new UrlBuilder(url).toString();
    }

    @Override
    public void handleRecord(ParseEvent event) throws CatalogException {
        JsonElement element = event.getElement();

        String labelValue = element.getValue(labelKey);

        item.setValue("BaseCatalogName", catalogName);

        item.setValue("CatalogName", catalogName);

        item.setValue("BaseSchemaName", schemaName);

        item.setValue("SchemaName", schemaName);

        item.setValue("IsStandardTable", "false");

        // Falls back to the name field when the label is null or blank after trimming; for
        // example, label "  " with name t1 gives TableName t1.
        item.setValue("TableName",
                (labelValue != null && !SettingsUtil.isNullOrEmpty(labelValue.trim()) ? labelValue
                        : element.getValue("name")));

        item.setValue("TableType", tableType);

        item.setValue(HubDbConstants.tableIdKey, element.getValue("id"));
        item.setValue(HubDbConstants.useForPagesKey, element.getValue("useForPages"));
        item.setValue(HubDbConstants.allowPublicApiAccessKey,
                element.getValue("allowPublicApiAccess"));
        item.setValue(HubDbConstants.allowChildTablesKey,
                element.getValue("allowChildTables"));
        item.setValue(HubDbConstants.updatedAtKey, element.getValue("updatedAt"));
        item.setValue(HubDbConstants.createdAtKey, element.getValue("createdAt"));
        item.setValue(HubDbConstants.publishedAtKey, element.getValue("publishedAt"));
        item.setValue(HubDbConstants.createdByKey, element.getValue("createdBy.id"));

        // Only TABLE rows advertise write methods and set the insert, update and delete flags;
        // VIEW rows list get alone.
        if (SettingsUtil.equalsIgnoreCase(tableType, "TABLE")) {
            item.setValue(HubDbConstants.methodsInfoKey, "get,post,merge,delete");

            item.setValue("IsInsertable", "true");
            item.setValue("IsUpdateable", "true");
            item.setValue("IsDeletable", "true");

        } else {
            item.setValue(HubDbConstants.methodsInfoKey, "get");
        }

        // Called once per record, after every value for that row has been set.
        item.push();
    }

    /**
     * Returns TABLE for the draft schema (ignoring case) and VIEW otherwise; it reads the
     * schemaName field, so execute must set that first.
     */
    public String tableTypeFor() {
        if (SettingsUtil.equalsIgnoreCase(schemaName, HubDbConstants.draftStatus)) {
            return "TABLE";
        } else {
            return "VIEW";
        }
    }
}
