/*
 * Generates a schema script for an existing table and saves it to disk. execute keeps the base
 * template up to its "<api:info" tag, adds the table's title, description and id, writes one attr
 * element per row of sys_tablecolumns.rsd, and closes the elements. It then resolves the path,
 * writes the text and reports the absolute path as Result.
 */
package EvriRen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The CreateSchema procedure: writes the table's schema file, FileName or else
 * &lt;Location&gt;/&lt;TableName&gt;.rsd, as the catalog writes its scripts: an api:script whose
 * api:info names the table and holds an attr for each column as sys_tablecolumns lists it.
 */
public class CreateSchemaOperation extends TableOperation {

  /**
   * Pairs of script attribute and column-row field, written in this order; a field the row lacks
   * is left out by append.
   */
  private static final String[][] columnAttributes = { { "xs:type", "DataTypeName" }, { "key", "IsKey" }, { "readonly", "IsReadOnly" },
      { "isnullable", "IsNullable" }, { "columnsize", "ColumnSize" }, { "description", "Description" }, { "references", "References" } };

  @Override
  protected void execute() throws CatalogException {
    TableInfo table = table();
    String template = HubDbCatalog.getCatalog(connection.getCatalog()).getSchema(HubDbConstants.baseTemplateFileName);
    // The template must contain "<api:info"; otherwise indexOf gives -1 and substring throws. The
    // rest of the template after that tag is replaced by the generated text.
    StringBuilder script = new StringBuilder(template.substring(0, template.indexOf("<api:info")));
    script.append("<api:info title=\"").append(escape(table.getName())).append('"');
    append(script, "description", table.getProperty("Description"));
    append(script, HubDbConstants.tableIdKey, table.getProperty(HubDbConstants.tableIdKey));
    script.append('>');
    PropertyMap inputs = new PropertyMap();
    inputs.put("SchemaName", table.getSchema());
    inputs.put("TableName", table.getName());
    for (PropertyMap column : connection.callScript("sys_tablecolumns.rsd", inputs)) {
      script.append("<attr name=\"").append(escape(column.get("ColumnName"))).append('"');
      for (String[] attribute : columnAttributes) {
        append(script, attribute[0], column.get(attribute[1]));
      }
      // Copying the "other:" names lets provider keys such as the internal name round-trip into
      // the script.
      for (String name : column.names()) {
        if (name.startsWith("other:")) {
          append(script, name, column.get(name));
        }
      }
      script.append(" />");
    }
    script.append("</api:info></api:script>");

    String fileName = item.getValue("FileName");
    if (SettingsUtil.isNullOrEmpty(fileName)) {
      String location = SettingsUtil.valueOrDefault(connection.getProperty("Location"), "");
      // With APPDATA unset, the user's home folder replaces %APPDATA%.
      location = location.replace("%APPDATA%", SettingsUtil.valueOrDefault(System.getenv("APPDATA"), System.getProperty("user.home")));
      // Backslashes become '/' where the separator is '/'; on Windows the replace changes nothing.
      // For example, "%APPDATA%\Schemas" with home "/home/u" gives "/home/u/Schemas/Posts.rsd".
      fileName = new File(location.replace('\\', File.separatorChar == '/' ? '/' : '\\'), table.getName() + ".rsd").getPath();
    }
    // Making the path absolute gives it a parent folder for createDirectories, even when FileName
    // is a bare name.
    Path file = Path.of(fileName).toAbsolutePath();
    try {
      Files.createDirectories(file.getParent());
      Files.writeString(file, script);
    } catch (IOException e) {
      throw new CatalogException("", "The schema file " + file + " could not be written: " + SettingsUtil.messageOf(e), e);
    }
    item.setValue("Success", "true");
    item.setValue("Result", file.toString());
    item.push();
  }

  private static void append(StringBuilder script, String name, String value) {
    // A null value leaves the attribute out, while an empty string writes name="".
    if (value != null) {
      script.append(' ').append(name).append("=\"").append(escape(value)).append('"');
    }
  }

  private static String escape(String value) {
    // Replaces & first, so the entities added by the later replacements are not escaped a second
    // time.
    return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
