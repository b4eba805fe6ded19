/*
 * Produces the parameter rows of stored procedures for the metadata listing. execute reads the
 * schema and procedure name from item, then either splits the built-in definitions in procedures
 * or reads the inputs and outputs of the procedure's .rsb script. write fills one row for each
 * parameter and pushes it. Ordinals start at 1 and follow the order of writing: the listed order
 * for built-in procedures, and inputs before outputs for scripts.
 */
package EvriRen;

import java.util.Map;

/**
 * SysSpParams: the inputs and outputs of a procedure. The OAuth procedures take theirs from their
 * catalog scripts; the table procedures have theirs here, each line "name|type|in or out|required|
 * description".
 */
public class TableProcedure extends MetadataOperation {

  /**
   * Each entry holds the procedure name, its description, then one line per parameter; execute and
   * describe rely on those first two cells staying in place.
   */
  private static final String[][] procedures = {
      { "CreateSchema", "Writes the schema file of a table into the Location folder.",
          "TableName|varchar|in|true|The name of the table.",
          "FileName|varchar|in|false|The full path of the file to write; by default <Location>/<TableName>.rsd.",
          "Success|varchar|out|false|Whether the file was written.",
          "Result|varchar|out|false|The path of the file written." },
      { "PublishTable", "Publishes the draft of a table.",
          "TableName|varchar|in|true|The name of the table.",
          "Success|varchar|out|false|Whether the table was published." },
      { "UnpublishTable", "Takes the published copy of a table back.",
          "TableName|varchar|in|true|The name of the table.",
          "Success|varchar|out|false|Whether the table was unpublished." },
      { "CloneTable", "Copies a table under a new name.",
          "TableName|varchar|in|true|The name of the table to copy.",
          "NewName|varchar|in|true|The name of the new table.",
          "NewLabel|varchar|in|false|The label of the new table.",
          "CopyRows|boolean|in|false|Whether the rows are copied too.",
          "Success|varchar|out|false|Whether the table was copied.",
          "Id|varchar|out|false|The id of the new table." },
      { "ImportData", "Adds the rows of a CSV file, whose first line names the columns, to the draft of a table.",
          "TableName|varchar|in|true|The name of the table.",
          "FilePath|varchar|in|true|The path of the CSV file.",
          "Success|varchar|out|false|Whether the rows were imported.",
          "RowsImported|int|out|false|The number of rows imported." },
      { "ExportTable", "Gives a table's rows as CSV.",
          "TableName|varchar|in|true|The name of the table.",
          "Success|varchar|out|false|Whether the table was exported.",
          "Data|varchar|out|false|The CSV text." } };

  /** The description of a table procedure, or null. */
  public static String describe(String procedure) {
    // Index 1 of a definition holds its description.
    String[] definition = definition(procedure);
    return definition == null ? null : definition[1];
  }

  /**
   * The lookup ignores case and the first match wins; null means the name is not a table
   * procedure, which sends execute to the script path.
   */
  static String[] definition(String procedure) {
    for (String[] definition : procedures) {
      if (definition[0].equalsIgnoreCase(procedure)) {
        return definition;
      }
    }
    return null;
  }

  @Override
  protected void execute() throws CatalogException {
    // Both values are read before any call to write, because write overwrites these same fields of
    // item.
    String schema = item.getValue("SchemaName");
    String name = item.getValue("ProcedureName");
    String[] definition = definition(name);
    int ordinal = 0;
    if (definition != null) {
      for (int i = 2; i < definition.length; i++) {
        // The '|' is escaped because split takes a regex: 'TableName|varchar|in|true|The name of
        // the table.' gives five fields, and a '|' inside a description would cut it short.
        String[] p = definition[i].split("\\|");
        // The definition's own spelling of the name is written rather than the spelling asked for,
        // and only an exact 'in' marks an input.
        write(schema, definition[0], ++ordinal, p[0], p[1], p[2].equals("in"), p[3], p[4]);
      }
      return;
    }
    // The script is read from the schema as the procedure name plus '.rsb', and its title, not the
    // name asked for, becomes ProcedureName.
    RsdDocument script = RsdFiles.newBuilder(connection.getCatalog(), schema, name + ".rsb", connection).build();
    for (Map<String, String> input : script.getInputs()) {
      // An input named '*' is skipped; every other input is written as varchar, and a missing
      // required flag becomes "false".
      if (!"*".equals(input.get("name"))) {
        write(schema, script.getTitle(), ++ordinal, input.get("name"), "varchar", true, SettingsUtil.valueOrDefault(input.get("required"), "false"), input.get("description"));
      }
    }
    for (Map<String, String> output : script.getOutputs()) {
      // Outputs continue the inputs' ordinals and are always written as not required.
      write(schema, script.getTitle(), ++ordinal, output.get("name"), "varchar", false, "false", output.get("description"));
    }
  }

  private void write(String schema, String procedure, int ordinal, String column, String type, boolean input, String required, String description) {
    // All nine fields are set before push, so each pushed row holds every value for its parameter.
    item.setValue("CatalogName", connection.getCatalog());
    item.setValue("SchemaName", schema);
    item.setValue("ProcedureName", procedure);
    item.setValue("ColumnName", column);
    item.setValue("DataTypeName", type);
    item.setValue("Direction", input ? "Input" : "Output");
    item.setValue("IsRequired", required);
    item.setValue("Description", description);
    item.setValue("Ordinal", String.valueOf(ordinal));
    item.push();
  }
}
