/*
 * Reads a local CSV file whole, wraps it with an import config in a hand-built multipart/form-data
 * body, and POSTs it to the table's draft import endpoint. It then pushes a single result row from
 * the answer. An HTTP failure propagates from connection.send as a CatalogException, so no row is
 * pushed.
 */
package EvriRen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import org.json.JSONObject;

/**
 * The ImportData procedure: sends the CSV file at FilePath, whose first line names the columns,
 * to the draft of the table as a multipart/form-data import; gives RowsImported.
 */
public class ImportDataOperation extends TableOperation {

  @Override
  protected void execute() throws CatalogException {
    Path file = Path.of(item.getValue("FilePath"));
    String csv;
    try {
      // Files.readString decodes as UTF-8, which matches the encoding the config declares.
      csv = Files.readString(file);
    } catch (IOException e) {
      throw new CatalogException("", "The file " + file + " could not be read: " + SettingsUtil.messageOf(e), e);
    }
    // skipRows 1 makes the server skip the header line of column names.
    String config = new JSONObject().put("skipRows", 1).put("format", "csv").put("separator", ",").put("encoding", "utf-8").toString();
    // A random suffix makes it unlikely that the boundary occurs inside the CSV text.
    String boundary = "HubDbImport" + UUID.randomUUID().toString().replace("-", "");
    String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"config\"\r\nContent-Type: application/json\r\n\r\n" + config + "\r\n"
        + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: text/csv\r\n\r\n" + csv + "\r\n"
        + "--" + boundary + "--\r\n";
    JSONObject answer = new JSONObject(connection.send("POST", url(table()) + "/draft/import", body, "multipart/form-data; boundary=" + boundary));
    item.setValue("Success", "true");
    // optInt gives 0 when the answer has no rowsImported field.
    item.setValue("RowsImported", String.valueOf(answer.optInt("rowsImported")));
    item.push();
  }
}
