package EvriRen;

import java.util.List;
import java.util.Map;

/**
 * The catalog's script files: reading one, and writing the table row it describes.
 */
public class RsdFiles {

  /** A builder over the catalog's script of that name; an unknown name is an error. */
  public static RsdDocument.Builder newBuilder(String catalog, String schema, String fileName, HubDbConnection connection) throws CatalogException {
    // The script is looked up in the named catalog. The schema argument is only stored on the
    // document.
    String script = HubDbCatalog.getCatalog(catalog).getSchema(fileName);
    if (script == null) {
      throw new CatalogException("", "The schema file " + fileName + " could not be found.");
    }
    RsdDocument.Builder builder = new RsdDocument.Builder(fileName, script);
    builder.setSchema(schema);
    return builder;
  }

  /**
   * Writes the table row of a script: its names, its type and flags from the catalog's table
   * options, its info attributes, and the methods it allows.
   */
  public static void write(RsdDocument document, ExecutionContext item) throws CatalogException {
    String type = "TABLE";
    String[] options = null;
    // When several option entries match the title, the last one wins. entry[0] is the table type.
    for (String[] entry : HubDbCatalog.getHubDb().getOptions()) {
      // A document without a title matches no entry and stays a TABLE.
      if (entry.length > 2 && entry[2].equalsIgnoreCase(document.getTitle())) {
        options = entry;
        type = entry[0];
      }
    }
    item.setValue("CatalogName", HubDbConstants.hubDbName);
    item.setValue("SchemaName", document.getSchema());
    item.setValue("TableName", document.getTitle());
    item.setValue("TableType", type);
    item.setValue("Description", document.getInfo("description"));
    item.setValue("rsb:filename", document.getFileName());
    // Only "other:" info attributes are copied, and they keep the prefix as their column name.
    for (Map.Entry<String, String> e : document.getInfo().entrySet()) {
      if (e.getKey().startsWith("other:")) {
        item.setValue(e.getKey(), e.getValue());
      }
    }
    String methods = "get";
    // Sets name/value pairs from index 1: (1,2), (3,4) and so on. An odd last element is skipped,
    // so a length of 6 sets two pairs. This runs before the flags below are read, so the options
    // can set them.
    for (int i = 1; options != null && i + 1 < options.length; i += 2) {
      item.setValue(options[i], options[i + 1]);
    }
    // The flags are read back from the row, after the info and the options have written to it.
    if (SettingsUtil.toBoolean(item.getRow().get("other:isInsertable"), false)) {
      methods += ",post";
    }
    if (SettingsUtil.toBoolean(item.getRow().get("other:isUpdateable"), false)) {
      methods += ",merge";
    }
    if (SettingsUtil.toBoolean(item.getRow().get("other:isDeletable"), false)) {
      methods += ",delete";
    }
    // For example, an insertable and deletable table gets "get,post,delete".
    item.setValue(HubDbConstants.methodsInfoKey, methods);
    // Comes after every setValue, so the pushed row holds all of them.
    item.push();
  }

  /** The script names of the procedures (.rsb) of the catalog that are not hidden. */
  public static List<RsdDocument> procedures(HubDbConnection connection) throws CatalogException {
    List<RsdDocument> list = new java.util.ArrayList<>();
    HubDbCatalog catalog = HubDbCatalog.getHubDb();
    for (String name : catalog.getSchemaNames()) {
      // The suffix match is case-sensitive and expects upper-case ".RSB".
      if (name.endsWith(".RSB")) {
        RsdDocument document = newBuilder(HubDbConstants.hubDbName, HubDbConstants.hubDbName, name, connection).build();
        if (!SettingsUtil.toBoolean(document.getInfo("other:ishidden"), false)) {
          list.add(document);
        }
      }
    }
    // Sorted by title, ignoring case.
    list.sort((a, b) -> a.getTitle().compareToIgnoreCase(b.getTitle()));
    return list;
  }
}
