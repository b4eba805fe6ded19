/*
 * Holds shared constants: metadata key names, lists of table names, operation names and statuses,
 * user messages, option and auth scheme names, a row count, a scope string and, in the nested
 * class, column type names. Each field is static but not final, so an assignment anywhere changes
 * the value every reader sees.
 */
package EvriRen;

public class HubDbConstants
{
    public static String operationNameKey = "operationname";

    /**
     * All three names share the "Internal_" prefix, which baseTemplateFileName below also uses.
     */
    public static String[] internalTableNames = new String[] { "Internal_Owners", "Internal_InfoTables", "Internal_InfoColumns" };
    /**
     * Five entries. CloneTable, CreateSchema and ExportTable also appear in draftOperations;
     * ImportData and PublishTable appear only here.
     */
    public static String[] publishedOperations = new String[] { "CloneTable", "CreateSchema", "ExportTable", "ImportData", "PublishTable"};
    /**
     * Four entries. UnpublishTable is the only one not in publishedOperations.
     */
    public static String[] draftOperations = new String[] { "CloneTable", "CreateSchema", "ExportTable", "UnpublishTable" };

    public static String hubDbName = "HubDB";
    public static String draftStatus = "Draft";
    public static String publishedStatus = "Published";
    /**
     * The array copies the three references when the class is initialized. Reassigning hubDbName,
     * draftStatus or publishedStatus later does not change its elements.
     */
    public static String[] allStatuses = new String[] { hubDbName, draftStatus, publishedStatus };

    public static String privateAppTokenMissingMessage = "PrivateAppToken can't be empty if PrivateApp AuthSchema is selected.";
    public static String keyNotFoundMessage = "The specified key was not found.";

    public static String successMessage = "Success";

    public static String baseTemplateFileName = "Internal_BaseTemplate.rsd";

    /**
     * Each key from here down to isAggregateKey starts with "other:". methodsInfoKey is the only
     * one that uses "info:".
     */
    public static String selectEndpointKey = "other:selectEndpoint";
    public static String updateEndpointKey = "other:updateEndpoint";
    public static String staticTableKey = "other:staticTable";
    public static String tableIdKey = "other:tableId";
    public static String useForPagesKey = "other:useForPages";
    public static String allowPublicApiAccessKey = "other:allowPublicApiAccess";
    public static String allowChildTablesKey = "other:allowChildTables";
    public static String updatedAtKey = "other:updatedAt";
    public static String createdAtKey = "other:createdAt";
    public static String publishedAtKey = "other:publishedAt";
    public static String createdByKey = "other:createdBy";
    public static String methodsInfoKey = "info:methods";

    public static String internalNameKey = "other:internalName";
    public static String originalTypeKey = "other:originalType";
    public static String staticColumnKey = "other:staticColumn";
    public static String columnIdKey = "other:columnId";
    public static String isAggregateKey = "other:isAggregate";

    public static int maxRows = 1000;

    public static String privateAppTokenName = "PrivateAppToken";

    public static String useDisplayNamesOption = "UseDisplayNames";

    public static String oauthAuthScheme = "OAUTH";
    public static String privateAppAuthScheme = "PrivateApp";

    /**
     * One string that holds two scope names separated by a space.
     */
    public static String ownersReadScope = "hubdb crm.objects.owners.read";

    /**
     * Groups the column type names. Every value is lower case except the one for
     * FOREIGN_ID_COLUMN_TYPE, "foreign_ID".
     */
    public static class ColumnTypes
    {
        public static String TEXT_COLUMN_TYPE = "text";
        public static String RICHTEXT_COLUMN_TYPE = "richtext";
        public static String NUMBER_COLUMN_TYPE = "number";
        public static String BOOLEAN_COLUMN_TYPE = "boolean";
        public static String DATE_COLUMN_TYPE = "date";
        public static String DATETIME_COLUMN_TYPE = "datetime";
        public static String SELECT_COLUMN_TYPE = "select";
        public static String MULTI_SELECT_COLUMN_TYPE = "multiselect";
        public static String LOCATION_COLUMN_TYPE = "location";
        public static String IMAGE_COLUMN_TYPE = "image";
        public static String VIDEO_COLUMN_TYPE = "video";
        public static String FOREIGN_ID_COLUMN_TYPE = "foreign_ID";
        public static String CURRENCY_COLUMN_TYPE = "currency";
    }
}
