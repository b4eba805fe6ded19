/*
 * Keeps a fixed, in-memory set of XML script definitions for the "HubDB" catalog and returns them
 * by name. A static initializer fills two class-level maps that share the upper-cased catalog name
 * as their key. One maps upper-cased script file names to script text. The other holds a list of
 * option arrays, one per object. getCatalog builds a new instance whose fields point at those
 * shared structures, and the instance lookups then read from them. The class adds nothing to
 * either map after static initialization.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * The constructor is private, so instances come only from getCatalog. Each instance is a thin view
 * over the shared static maps, not a copy of them.
 */
public class HubDbCatalog {
  /**
   * Maps an upper-cased catalog name to that catalog's script map. hasCatalog and getCatalog
   * upper-case their argument before looking here, so "hubdb", "HubDB" and "HUBDB" all match the
   * same entry.
   */
  private static java.util.Hashtable<String, Hashtable<String, String>> catalogs = new java.util.Hashtable<String, Hashtable<String, String>>();
  /**
   * Maps an upper-cased catalog name to the list of option arrays built by populateTableOptions.
   * getCatalog reads it with the same key it uses for catalogs, so a catalog and its options are
   * found together.
   */
  private static java.util.Hashtable<String, List<String[]>>tableOptions = new java.util.Hashtable<String, List<String[]>>();
  /**
   * Maps an upper-cased script file name, extension included, to its script XML. It starts empty,
   * so an instance for an unknown catalog answers every lookup with null. For a known catalog,
   * getCatalog replaces it with the shared static map, and the instance then holds a reference to
   * that map.
   */
  private Hashtable<String, String> schemas = new Hashtable<String, String>();
  /**
   * Starts as an empty list, which is what an unknown catalog reports. For a known catalog,
   * getCatalog swaps in the shared static list.
   */
  private List<String[]> options = new ArrayList<String[]>();
  static {
    // Runs before the script map is built. Both static maps are keyed by the upper-cased
    // catalog name "HUBDB", so getCatalog can pair them.
    initTableOptions();
    // The map is registered in catalogs before it is filled. The map object itself is stored, not
    // a snapshot, so every put below is visible through catalogs.
    Hashtable<String, String> hubDbScripts = new Hashtable<String, String>();
    catalogs.put("HubDB".toUpperCase(), hubDbScripts);
    
    // Keys are written in upper case with their extension, which matches the upper-casing
    // getSchema applies to a requested name. This entry declares only columns: Id as the key,
    // three timestamps, and page fields. It is marked internal and has no method block, and its
    // options entry lists it as a view that cannot be inserted, updated or deleted.
    hubDbScripts.put("INTERNAL_BASETEMPLATE.RSD", "<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/ns?v1\"><api:info title=\"BaseTemplate\" other:isinternal=\"true\"><attr name=\"Id\" key=\"true\" xs:type=\"bigint\" other:filterable=\"true\" other:supportedoperators=\"=\" description=\"An automatically assigned, globally unique, numeric ID for this row.\" other:staticColumn=\"true\" other:internalName=\"id\" /><attr name=\"CreatedAt\" xs:type=\"datetime\" description=\"A timestamp of when this row was created.\" other:staticColumn=\"true\" other:internalName=\"createdAt\" isnullable=\"false\" readonly=\"true\" /><attr name=\"UpdatedAt\" xs:type=\"datetime\" description=\"A timestamp of when this row was last updated.\" other:staticColumn=\"true\" other:internalName=\"updatedAt\" isnullable=\"false\" readonly=\"true\" /><attr name=\"PublishedAt\" xs:type=\"datetime\" description=\"A timestamp of when this row was last published.\" other:staticColumn=\"true\" other:internalName=\"publishedAt\" isnullable=\"true\" readonly=\"true\" /><attr name=\"PagePath\" xs:type=\"string\" description=\"When used with dynamic pages, this string is the last segment of the URL's path for the page.\" other:staticColumn=\"true\" other:internalName=\"path\" isnullable=\"true\" /><attr name=\"PageName\" xs:type=\"string\" description=\"When used with dynamic pages, this is the title of the page.\" other:staticColumn=\"true\" other:internalName=\"name\" isnullable=\"true\" /><attr name=\"ChildTableId\" xs:type=\"bigint\" description=\"The Id of the child table if it has one.\" other:staticColumn=\"true\" other:internalName=\"childTableId\" isnullable=\"false\" /></api:info></api:script>");
    // TableId is a key that accepts only the = operator, and both endpoints contain a {tableId}
    // placeholder. Options, ForeignIdsById and ForeignIdsByName are flagged as aggregates and lack
    // the staticColumn flag the other columns carry. GET and MERGE both push the input to the same
    // provider operation. There is no POST or DELETE block, in line with the insert and delete
    // flags being false.
    hubDbScripts.put("INTERNAL_INFOCOLUMNS.RSD", "<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/ns?v1\"><api:info title=\"InfoColumns\" other:IsStandardTable=\"true\" other:isinternal=\"true\" other:staticTable=\"true\" other:selectEndpoint=\"cms/v3/hubdb/tables/{tableId}/draft\" other:updateEndpoint=\"cms/v3/hubdb/tables/{tableId}/draft\" other:IsInsertable=\"false\" other:IsUpdateable=\"true\" other:IsDeletable=\"false\"><attr name=\"Id\" key=\"true\" readonly=\"true\" xs:type=\"bigint\" description=\"Column id.\" other:staticColumn=\"true\" other:internalName=\"id\" /><attr name=\"TableId\" key=\"true\" readonly=\"true\" xs:type=\"bigint\" description=\"Table id.\" other:staticColumn=\"true\" other:internalName=\"tableId\" other:supportedoperators=\"=\" other:mirror=\"true\" other:filterable=\"true\" /><attr name=\"Name\" xs:type=\"string\" description=\"Name of column.\" other:staticColumn=\"true\" other:internalName=\"name\" /><attr name=\"Label\" xs:type=\"string\" description=\"Label of column.\" other:staticColumn=\"true\" other:internalName=\"label\" /><attr name=\"Type\" xs:type=\"string\" description=\"Type of column.\" other:staticColumn=\"true\" other:internalName=\"type\" /><attr name=\"Options\" xs:type=\"string\" description=\"Aggregated JSON value, Option to choose for select and multi-select.\" other:internalName=\"options\" other:isAggregate=\"true\" /><attr name=\"ForeignIdsById\" xs:type=\"string\" description=\"The id of foreign row.\" other:internalName=\"foreignIdsById\" other:isAggregate=\"true\" /><attr name=\"ForeignIdsByName\" xs:type=\"string\" description=\"The name of the foreign row.\" other:internalName=\"foreignIdsByName\" other:isAggregate=\"true\" /></api:info><rsb:script method=\"GET\"><rsb:push op=\"hubdbadoProviderOperationCaller\" input=\"_input\" /></rsb:script><rsb:script method=\"MERGE\"><rsb:push op=\"hubdbadoProviderOperationCaller\" input=\"_input\" /></rsb:script></api:script>");
    // Longer scripts are assembled piece by piece in a reused builder. Each one is copied out with
    // toString before the buffer is cleared, so clearing the buffer never changes a stored script.
    StringBuilder sb = new StringBuilder();
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    // The select endpoint attribute holds two comma-separated endpoints: one for the whole list
    // and one with an {id} placeholder for a single table. The update endpoint uses only the
    // single-table form.
    sb.append("<rsb:info title=\"InfoTables\" other:IsStandardTable=\"true\" other:isinternal=\"true\" other:staticTable=\"true\" other:selectEndpoint=\"cms/v3/hubdb/tables/draft?archived=true,cms/v3/hubdb/tables/{id}/draft?archived=true\" other:updateEndpoint=\"cms/v3/hubdb/tables/{id}/draft\" description=\"This is a system table that provides a list of tables.\" other:IsInsertable=\"false\" other:IsUpdateable=\"true\" other:IsDeletable=\"false\">");
    // Id is the only key and the only filterable column in this script, and it accepts just the =
    // operator.
    sb.append("<attr name=\"Id\" description=\"The id of the table.\" readonly=\"true\" xs:type=\"bigint\" key=\"true\" other:staticColumn=\"true\" other:internalName=\"id\" other:filterable=\"true\" other:supportedoperators=\"=\" />");
    sb.append("<attr name=\"Name\" description=\"The name of the table.\" readonly=\"true\" xs:type=\"string\" other:staticColumn=\"true\" other:internalName=\"name\" />");
    sb.append("<attr name=\"Label\" description=\"The label of the table.\" xs:type=\"string\" other:staticColumn=\"true\" other:internalName=\"label\" />");
    sb.append("<attr name=\"UseForPages\" description=\"Specifies whether the table can be used for creation of dynamic pages.\" xs:type=\"boolean\" other:staticColumn=\"true\" other:internalName=\"useForPages\" />");
    sb.append("<attr name=\"AllowPublicApiAccess\" description=\"Specifies whether the table can be read by public without authorization.\" xs:type=\"boolean\" other:staticColumn=\"true\" other:internalName=\"allowPublicApiAccess\" />");
    sb.append("<attr name=\"AllowChildTables\" description=\"Specifies whether child tables can be created.\" xs:type=\"boolean\" other:staticColumn=\"true\" other:internalName=\"allowChildTables\" />");
    sb.append("<attr name=\"Archived\" description=\"Specifies whether child tables can be created.\" readonly=\"true\" xs:type=\"boolean\" other:staticColumn=\"true\" other:internalName=\"archived\" />");
    sb.append("<attr name=\"CreatedBy\" description=\"Id of the user who created.\" readonly=\"true\" xs:type=\"bigint\" other:staticColumn=\"true\" other:internalName=\"createdBy.id\" />");
    sb.append("<attr name=\"CreatedAt\" description=\"The date time when it was created.\" readonly=\"true\" xs:type=\"datetime\" other:staticColumn=\"true\" other:internalName=\"createdAt\" />");
    sb.append("<attr name=\"UpdatedAt\" description=\"The last date time when it was updated.\" readonly=\"true\" xs:type=\"datetime\" other:staticColumn=\"true\" other:internalName=\"updatedAt\" />");
    sb.append("<attr name=\"PublishedAt\" description=\"The last date time when it was published.\" readonly=\"true\" xs:type=\"datetime\" other:staticColumn=\"true\" other:internalName=\"publishedAt\" />");
    sb.append("</rsb:info><rsb:script method=\"GET\"><rsb:push op=\"hubdbadoProviderOperationCaller\" input=\"_input\" /></rsb:script><rsb:script method=\"MERGE\"><rsb:push op=\"hubdbadoProviderOperationCaller\" input=\"_input\" /></rsb:script></rsb:script>");
    hubDbScripts.put("INTERNAL_INFOTABLES.RSD",sb.toString());
    sb.setLength(0);
    
    sb = new StringBuilder();
    sb.append("<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/ns?v1\">");
    // Every Owners column is read-only and marked not filterable. The script has only a GET block,
    // so no write method is offered even though an update endpoint is declared.
    sb.append("<api:info title=\"Owners\" other:IsStandardTable=\"true\" other:isinternal=\"true\" other:staticTable=\"true\" other:selectEndpoint=\"crm/v3/owners/\" other:updateEndpoint=\"crm/v3/owners/\" description=\"The endpoints described here are used to get a list of the owners that are available for an account.\">");
    sb.append("<attr name=\"Id\" xs:type=\"long\" key=\"true\" other:staticColumn=\"true\" description=\"Owner ID\" readonly=\"true\" other:internalName=\"id\" other:filterable=\"false\" />");
    sb.append("<attr name=\"FirstName\" xs:type=\"string\" other:staticColumn=\"true\" description=\"First name of the owner.\" readonly=\"true\" other:internalName=\"firstName\" other:filterable=\"false\" />");
    sb.append("<attr name=\"LastName\" xs:type=\"string\" other:staticColumn=\"true\" description=\"Last name of the owner.\" readonly=\"true\" other:internalName=\"lastName\" other:filterable=\"false\" />");
    sb.append("<attr name=\"UserId\" xs:type=\"string\" other:staticColumn=\"true\" description=\"User id of the owner.\" readonly=\"true\" other:internalName=\"userId\" other:filterable=\"false\" />");
    sb.append("<attr name=\"Email\" xs:type=\"string\" other:staticColumn=\"true\" description=\"Email of the owner.\" readonly=\"true\" other:internalName=\"email\" other:filterable=\"false\" />");
    // Teams is the only aggregate column here and, unlike the other columns, has no staticColumn
    // flag.
    sb.append("<attr name=\"Teams\" xs:type=\"string\" description=\"Teams of the owner.\" readonly=\"true\" other:internalName=\"teams\" other:filterable=\"false\" other:isAggregate=\"true\" />");
    sb.append("<attr name=\"CreatedAt\" xs:type=\"datetime\" other:staticColumn=\"true\" description=\"Created date time.\" readonly=\"true\" other:internalName=\"createdAt\" other:filterable=\"false\" />");
    sb.append("<attr name=\"UpdatedAt\" xs:type=\"datetime\" other:staticColumn=\"true\" description=\"Updated date time.\" readonly=\"true\" other:internalName=\"updatedAt\" other:filterable=\"false\" />");
    sb.append("</api:info><rsb:script method=\"GET\"><rsb:push op=\"hubdbadoProviderOperationCaller\" input=\"_input\" /></rsb:script>");
    sb.append("</api:script>");
    hubDbScripts.put("INTERNAL_OWNERS.RSD", sb.toString());
    sb.setLength(0);
    // Many system scripts from here on follow one pattern. They set operationName, call the
    // provider operation with its result bound to out, and push each out item. All of them call
    // the same provider operation, so the operationName value set before the call is the only
    // thing that differs between them.
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    sb.append("<rsb:info title=\"sys_call\" description=\"This is a system table which allows you call a stored procedure. Normally you do not use this table directly.\">");
    sb.append("<input name=\"*\" description=\"The query we want to execute.\" />");
    sb.append("<output name=\"*\" description=\"The query result.\" />");
    sb.append("</rsb:info>");
    sb.append("<rsb:set attr=\"operationName\" value=\"SysCall\" />");
    sb.append("<rsb:call op=\"hubdbadoProviderOperationCaller\" out=\"out\">");
    sb.append("<rsb:push item=\"out\" />");
    sb.append("</rsb:call>");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_CALL.RSD", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    sb.append("<rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\">");
    sb.append("</rsb:info>");
    sb.append("<rsb:set attr=\"operationName\" value=\"SysConnect\" />");
    sb.append("<rsb:call op=\"hubdbadoProviderOperationCaller\" out=\"out\">");
    sb.append("<rsb:push item=\"out\" />");
    sb.append("</rsb:call>");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_CONNECT.RSD", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    sb.append("<rsb:info title=\"Sys_Data\" description=\"This is a system table that provides data from the specified table. Normally you do not use this table directly.\">");
    sb.append("<input name=\"*\" desc=\"Input varies depending on the table.\" />");
    sb.append("<input name=\"Table\" desc=\"The name of the table.\" required=\"true\" />");
    sb.append("</rsb:info>");
    // Sys_Data is the only entry with all four method blocks: GET, POST, MERGE and DELETE. Each
    // block pushes the whole input to the same provider operation. The table to act on arrives in
    // the required Table input.
    sb.append("<rsb:script method=\"GET\">");
    sb.append("<rsb:push op=\"hubdbadoProviderOperationCaller\" input=\"_input\" />");
    sb.append("</rsb:script>");
    sb.append("<rsb:script method=\"POST\">");
    sb.append("<rsb:push op=\"hubdbadoProviderOperationCaller\" input=\"_input\" />");
    sb.append("</rsb:script>");
    sb.append("<rsb:script method=\"MERGE\">");
    sb.append("<rsb:push op=\"hubdbadoProviderOperationCaller\" input=\"_input\" />");
    sb.append("</rsb:script>");
    sb.append("<rsb:script method=\"DELETE\">");
    sb.append("<rsb:push op=\"hubdbadoProviderOperationCaller\" input=\"_input\" />");
    sb.append("</rsb:script>");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_DATA.RSD", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    sb.append("<rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\">");
    sb.append("<attr name=\"IndexName\" desc=\"The name of the index.\" />");
    sb.append("<attr name=\"ColumnName\" desc=\"The name of the column.\" />");
    sb.append("<attr name=\"CatalogName\" desc=\"The name of the catalog.\" />");
    sb.append("<attr name=\"SchemaName\" desc=\"The name of the schema.\" />");
    sb.append("<attr name=\"TableName\" desc=\"The name of the table.\" />");
    sb.append("<attr name=\"IsUnique\" desc=\"Indicates whether the index value is unique.\" xs:type=\"boolean\" />");
    sb.append("<attr name=\"IsPrimary\" desc=\"Indicates whether the column is primary key.\" xs:type=\"boolean\" />");
    sb.append("<attr name=\"Type\" desc=\"The type of the column.\" />");
    sb.append("<attr name=\"SortOrder\" desc=\"The order used in the collation of the index.\" />");
    sb.append("<input name=\"TableName\" desc=\"The name of the table to list indexes for.\" />");
    sb.append("</rsb:info>");
    // Unlike the provider-backed system scripts, this one sets no operationName and pushes the
    // coreListIndexes operation directly. Its only declared input is TableName.
    sb.append("<rsb:push op=\"coreListIndexes\" />");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_INDEXES.RSD", sb.toString());
    sb.setLength(0);
    sb.append("<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/other?v1\">");
    sb.append("<api:info title=\"sys_schemas\" desc=\"Lists the catalogs in the account.\">");
    sb.append("<input name=\"*\" />");
    sb.append("<output name=\"*\" />");
    sb.append("</api:info>");
    sb.append("<rsb:set attr=\"operationName\" value=\"SysSchemas\" />");
    sb.append("<rsb:call op=\"hubdbadoProviderOperationCaller\" out=\"out\">");
    sb.append("<rsb:push item=\"out\" />");
    sb.append("</rsb:call>");
    sb.append("</api:script>");
    hubDbScripts.put("SYS_SCHEMAS.RSD", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    // The procedure to describe is picked by the SchemaName and ProcedureName inputs, which are
    // passed on with the call to the provider operation.
    sb.append("<rsb:info title=\"sys_spparams\" description=\"This is a system table that lists the metadata of the procedure parameters.\">");
    sb.append("<input name=\"SchemaName\" description=\"The name of the schema of the procedure to describe.\" />");
    sb.append("<input name=\"ProcedureName\" description=\"The name of the procedure to describe.\" />");
    sb.append("</rsb:info>");
    sb.append("<rsb:set attr=\"operationName\" value=\"SysSpParams\" />");
    sb.append("<rsb:call op=\"hubdbadoProviderOperationCaller\" out=\"out\">");
    sb.append("<rsb:push item=\"out\" />");
    sb.append("</rsb:call>");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_SPPARAMS.RSD", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    sb.append("<rsb:info title=\"sys_sps\" description=\"This is a system table which allows you call a stored procedure. Normally you do not use this table directly.\">");
    sb.append("<input name=\"*\" description=\"The query we want to execute.\" />");
    sb.append("<output name=\"*\" description=\"The query result.\" />");
    sb.append("</rsb:info>");
    sb.append("<rsb:set attr=\"operationName\" value=\"SysSps\" />");
    sb.append("<rsb:call op=\"hubdbadoProviderOperationCaller\" out=\"out\">");
    sb.append("<rsb:push item=\"out\" />");
    sb.append("</rsb:call>");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_SPS.RSD", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    // The columns declared here (name, key, read-only, nullable and generated flags, description)
    // describe the rows returned for one table. That table is picked by the SchemaName and
    // TableName inputs.
    sb.append("<rsb:info title=\"Sys_TableColumns\" description=\"This is a system table that lists the metadata of the table columns.\">");
    sb.append("<attr name=\"ColumnName\" desc=\"The name of the column.\" />");
    sb.append("<attr name=\"IsKey\" desc=\"Whether or not the column is a key.\" xs:type=\"boolean\" />");
    sb.append("<attr name=\"SystemDataType\" desc=\"The data type of the column.\" />");
    sb.append("<attr name=\"IsReadOnly\" desc=\"Whether or not the column is read-only.\" xs:type=\"boolean\" />");
    sb.append("<attr name=\"IsNullable\" desc=\"Whether or not the column is nullable.\" xs:type=\"boolean\" />");
    sb.append("<attr name=\"IsDBGenerated\" desc=\"Whether or not the column will have a default value in Salesforce.\" xs:type=\"string\" />");
    sb.append("<attr name=\"Description\" desc=\"The description of the column.\" />");
    sb.append("<input name=\"SchemaName\" desc=\"The schema containing the given table.\" />");
    sb.append("<input name=\"TableName\" desc=\"The name of the table to describe.\" />");
    sb.append("</rsb:info>");
    sb.append("<rsb:set attr=\"operationName\" value=\"SysTableColumns\" />");
    sb.append("<rsb:call op=\"hubdbadoProviderOperationCaller\" out=\"out\">");
    sb.append("<rsb:push item=\"out\" />");
    sb.append("</rsb:call>");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_TABLECOLUMNS.RSD", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    sb.append("<rsb:info title=\"Sys_Tables\" description=\"This is a system table that provides a list of tables.\">");
    sb.append("<attr name=\"Id\" desc=\"The id of the column.\" />");
    sb.append("<attr name=\"SchemaName\" desc=\"The name of the Schema.\" />");
    sb.append("<attr name=\"CatalogName\" desc=\"The name of the Catalog.\" />");
    sb.append("<attr name=\"TableType#\" desc=\"type of columns\" />");
    sb.append("<attr name=\"TableName\" desc=\"The name of the table.\" />");
    sb.append("<input name=\"SchemaName\" desc=\"The schema containing the given table.\" />");
    sb.append("</rsb:info>");
    sb.append("<rsb:set attr=\"operationName\" value=\"SysTables\" />");
    sb.append("<rsb:call op=\"hubdbadoProviderOperationCaller\" out=\"out\">");
    sb.append("<rsb:push item=\"out\" />");
    sb.append("</rsb:call>");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_TABLES.RSD", sb.toString());
    sb.setLength(0);
    // Entries with the .RSB extension describe operations through input and output elements rather
    // than attr columns. The three OAuth entries route through the provider operation, each with
    // its own operationName value.
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    sb.append("<rsb:info title=\"GetOAuthAccessToken\" description=\"Gets the OAuth access token from HubSpot. \">");
    // AuthMode accepts only APP or WEB and defaults to APP. The Verifier input is described as
    // used in WEB mode only, and the wildcard input lets further fields through.
    sb.append("<input name=\"AuthMode\" description=\"The type of authentication mode to use. Select App for getting authentication tokens via a windows forms app. Select Web for getting authentication tokens via a web app.\" values=\"APP,WEB\" default=\"APP\" />");
    sb.append("<input name=\"RequiredScopes\" description=\"Scopes required for your app. At least one must be specified and if you have created an app, all of the scopes you have selected for the app as being required should be specified.\" />");
    sb.append("<input name=\"OptionalScopes\" description=\"Optional scopes that are requested but are ignored if not specified. These do not need to be specified in your app and will not cause an error if the HubSpot account being connected to does not have access to them.\" />");
    sb.append("<input name=\"CallbackUrl\" description=\"The URL the user will be redirected to after authorizing your application.\" />");
    sb.append("<input name=\"Verifier\" description=\"The verifier code returned by Hubspot after permissions have been granted for the app to connect. " + " WEB AuthMode only.\" />");
    sb.append("<input name=\"State\" description=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to HubSpot authorization server and back. Uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\" />");
    sb.append("<input name=\"*\" />");
    sb.append("<output name=\"OAuthAccessToken\" description=\"The OAuth token.\" />");
    sb.append("<output name=\"OAuthRefreshToken\" description=\"The OAuth refresh token.\" />");
    sb.append("<output name=\"ExpiresIn\" description=\"The remaining lifetime for the access token in seconds.\" />");
    sb.append("</rsb:info>");
    sb.append("<rsb:set attr=\"operationName\" value=\"GetOAuthAccessToken\" />");
    sb.append("<rsb:call op=\"hubdbadoProviderOperationCaller\" out=\"out\">");
    sb.append("<rsb:push item=\"out\" />");
    sb.append("</rsb:call>");
    sb.append("</rsb:script>");
    hubDbScripts.put("GETOAUTHACCESSTOKEN.RSB", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    sb.append("<rsb:info title=\"GetOAuthAuthorizationURL\" description=\"Gets the HubSpot authorization URL. Access the URL returned in the output in an Internet browser. This requests the access token that can be used as part of the connection string to HubSpot.\">");
    sb.append("<input name=\"RequiredScopes\" description=\"Scopes required for your app. At least one must be specified and if you have created an app, all of the scopes you have selected for the app as being required should be specified.\"" + " requiredScopeForProducts=\"e-commerce\" />");
    sb.append("<input name=\"OptionalScopes\" description=\"Optional scopes that are requested but are ignored if not specified. These do not need to be specified in your app and will not cause an error if the HubSpot account being connected to does not have access to them.\" />");
    sb.append("<input name=\"CallbackUrl\" description=\"The URL that HubSpot will return to after the user has authorized your app.\" />");
    sb.append("<input name=\"State\" description=\"Indicates any state which may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to the HubSpot authorization server and back. Uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\" />");
    sb.append("<input name=\"*\" />");
    sb.append("<output name=\"URL\" description=\"The URL to be entered into a Web browser to obtain the verifier token and authorize the &prodtype; with.\" />");
    sb.append("</rsb:info>");
    sb.append("<rsb:set attr=\"operationName\" value=\"GetOAuthAuthorizationURL\" />");
    sb.append("<rsb:call op=\"hubdbadoProviderOperationCaller\" out=\"out\">");
    sb.append("<rsb:push item=\"out\" />");
    sb.append("</rsb:call>");
    sb.append("</rsb:script>");
    hubDbScripts.put("GETOAUTHAUTHORIZATIONURL.RSB", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    sb.append("<rsb:info title=\"RefreshOAuthAccessToken\" description=\"Refreshes the OAuth access token used for authentication with the HubDB services.\">");
    // OAuthRefreshToken is the only input marked required in this script. The outputs mirror those
    // of the access-token operation, so a caller gets the same three fields back.
    sb.append("<input name=\"OAuthRefreshToken\" description=\"The refresh token returned with the previous access token.\" required=\"true\" />");
    sb.append("<input name=\"CallbackUrl\" description=\"The URL used when the oauth access token was created.\" />");
    sb.append("<input name=\"*\" />");
    sb.append("<output name=\"OAuthAccessToken\" description=\"The authentication token returned from HubSpot. This can be used in subsequent calls to other operations for this particular service.\" />");
    sb.append("<output name=\"OAuthRefreshToken\" description=\"A token that may be used to obtain a new access token.\" />");
    sb.append("<output name=\"ExpiresIn\" description=\"The remaining lifetime on the access token.\" />");
    sb.append("</rsb:info>");
    sb.append("<rsb:set attr=\"operationName\" value=\"RefreshOAuthAccessToken\" />");
    sb.append("<rsb:call op=\"hubdbadoProviderOperationCaller\" out=\"out\">");
    sb.append("<rsb:push item=\"out\" />");
    sb.append("</rsb:call>");
    sb.append("</rsb:script>");
    hubDbScripts.put("REFRESHOAUTHACCESSTOKEN.RSB", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    // The three hidden SYS_ entries from here carry an empty description and the ishidden flag.
    // Activation and trial install both push coreInstallLicense and differ only in their declared
    // inputs: ProductKey in one, Name and Email in the other, with FileLocation in both.
    sb.append("<rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\">");
    sb.append("<input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" />");
    sb.append("<input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" />");
    sb.append("</rsb:info>");
    sb.append("<rsb:push op=\"coreInstallLicense\" />");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_ACTIVATELICENSE.RSB", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    sb.append("<rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\">");
    // CacheType is limited to the six listed values. Name, per its description, gives the table or
    // procedure the clear applies to.
    sb.append("<input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" />");
    sb.append("<input name=\"Name\" desc=\"The table or procedure name.\" />");
    sb.append("</rsb:info>");
    sb.append("<rsb:push op=\"coreClearMetadataCache\" />");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_CLEARMETADATACACHE.RSB", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    sb.append("<rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\">");
    sb.append("<input name=\"Name\" required=\"true\" desc=\"The user name.\" />");
    sb.append("<input name=\"Email\" required=\"true\" desc=\"The user email address.\" />");
    sb.append("<input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" />");
    sb.append("</rsb:info>");
    sb.append("<rsb:push op=\"coreInstallLicense\" />");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_INSTALLTRIALLICENSE.RSB", sb.toString());
    sb.setLength(0);
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
    // The last entry is an internal list holding one extension column, NextPageToken. It is a
    // string with a column size of 255, tagged with the api_call extension, and the entry has no
    // method or operation block.
    sb.append("<rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\">");
    sb.append("<attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" />");
    sb.append("</rsb:info>");
    sb.append("</rsb:script>");
    hubDbScripts.put("SYS_EXTENSIONCOLUMNS.RSD", sb.toString());
    sb.setLength(0);
  }

  /**
   * Callers must go through getCatalog or getHubDb. An instance created here keeps the empty
   * default schemas and options.
   */
  private HubDbCatalog(){
    super();
  }
  /**
   * Looks up one script case-insensitively by upper-casing the name first, so "sys_tables.rsd"
   * finds the "SYS_TABLES.RSD" entry. The extension is part of the key, so "SYS_TABLES" alone
   * returns null. A null or empty name returns null without touching the map.
   */
  public String getSchema(String schemaName) {
    String schema = null;
    if (schemaName != null && schemaName.length() > 0) {
      String selected = schemaName.toUpperCase();
      if (schemas.containsKey(selected)) {
        schema = schemas.get(selected);
      }
    }
    return schema;
  }
  
  /**
   * Returns the list object itself, not a copy. For a known catalog this is the shared static
   * list, so a change made by a caller is seen by every instance for that catalog.
   */
  public List<String[]> getOptions(){
    return options;
  }
  
  /**
   * Returns true exactly when getSchema finds a script, so it follows the same rules: a null,
   * empty or extensionless name gives false.
   */
  public boolean hasSchema(String schemaName) {
    return getSchema(schemaName) != null;
  }
  
  /**
   * Copies the keys into an array sized to the map's size. Names come back upper-cased with their
   * extensions, in the Hashtable's unspecified enumeration order. For an unknown catalog the array
   * is empty.
   */
  public String[] getSchemaNames(){
    Enumeration<String> schemaNamesEnum =  schemas.keys();
    String[] results = new String[schemas.size()];
    int i=0;
    while(schemaNamesEnum.hasMoreElements()){
      results[i++]=schemaNamesEnum.nextElement();
    }
    return results;
  }
  
  /**
   * A shortcut for the one catalog this class registers. getCatalog never throws for this fixed
   * name, so this always returns an instance backed by the shared maps.
   */
  public static HubDbCatalog getHubDb() throws CatalogException {
    return getCatalog("HubDB");
  }
  
  /**
   * Upper-cases the name before checking, so any casing of "hubdb" gives true. A null name throws
   * NullPointerException from toUpperCase.
   */
  public static boolean hasCatalog(String catalogName){
    String selected = catalogName.toUpperCase();
    return catalogs.containsKey(selected);
  }
  
  /**
   * Always builds a new instance. When the upper-cased name is registered, both fields are pointed
   * at the shared static structures. Otherwise the instance keeps its empty defaults, so an
   * unknown name yields an empty catalog rather than a CatalogException, and hasCatalog is the way
   * to tell the two cases apart. A null name throws NullPointerException.
   */
  public static HubDbCatalog getCatalog(String catalogName) throws CatalogException{
    String selected = catalogName.toUpperCase();
    HubDbCatalog result = new HubDbCatalog();
    if(catalogs.containsKey(selected)){
      result.schemas = catalogs.get(selected);
      // Both static maps hold the same single key, so once the check above passes this get never
      // returns null.
      result.options = tableOptions.get(selected);
    }
    return result;
  }
  
  /**
   * Like the script map, the list is registered under the upper-cased key before it is filled, so
   * getCatalog finds both under "HUBDB". Filling after registering works because the list itself,
   * not a copy, is stored.
   */
  private static void initTableOptions(){
    List<String[]> hubDbOptions = new ArrayList<String[]>();
    tableOptions.put("HubDB".toUpperCase(), hubDbOptions);
    populateTableOptions(hubDbOptions);
  } 
  
  // Each entry: the object kind (TABLE or VIEW), followed by attribute name/value pairs.
  private static void populateTableOptions(List<String[]> options){
    // Each title matches the title of a script above, but the kind and flag values are kept here
    // separately from those scripts. This first array has 11 elements: the kind plus five
    // name/value pairs. Each of the four entries has odd length, at 11, 19, 21 and 21 elements.
    options.add(new String[]{"VIEW","title","BaseTemplate","other:isinternal","true","other:isInsertable","false","other:isUpdateable","false","other:isDeletable","false"});
    options.add(new String[]{"TABLE","title","InfoColumns","other:IsStandardTable","true","other:isinternal","true","other:staticTable","true","other:selectEndpoint","cms/v3/hubdb/tables/{tableId}/draft","other:updateEndpoint","cms/v3/hubdb/tables/{tableId}/draft","other:isInsertable","false","other:isUpdateable","true","other:isDeletable","false"});
    // This entry repeats the two comma-separated select endpoints and the update endpoint from the
    // InfoTables script, so the two copies stay in step only if both are edited.
    options.add(new String[]{"TABLE","title","InfoTables","other:IsStandardTable","true","other:isinternal","true","other:staticTable","true","other:selectEndpoint","cms/v3/hubdb/tables/draft?archived=true,cms/v3/hubdb/tables/{id}/draft?archived=true","other:updateEndpoint","cms/v3/hubdb/tables/{id}/draft","description","This is a system table that provides a list of tables.","other:isInsertable","false","other:isUpdateable","true","other:isDeletable","false"});
    // Owners is recorded as a VIEW with all three write flags false. The two TABLE entries above
    // it allow updates.
    options.add(new String[]{"VIEW","title","Owners","other:IsStandardTable","true","other:isinternal","true","other:staticTable","true","other:selectEndpoint","crm/v3/owners/","other:updateEndpoint","crm/v3/owners/","description","The endpoints described here are used to get a list of the owners that are available for an account.","other:isInsertable","false","other:isUpdateable","false","other:isDeletable","false"});
  }
}
