/*
 * A service step that sends the request body through RestClient and handles the reply itself. For
 * the InfoColumns operation it first fetches the current columns. It then merges the body into the
 * column whose Id matches an id from the connection string and sends the whole list. Errors with
 * code 404 or 400 set the result id to -1 instead of being thrown. onResponse stores the returned
 * id and, on success, one result row.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.Vector;

public class ColumnInfoStep extends ServiceStep implements ResponseHandler {

    /**
     * Set by execute and read by onResponse, so the reply is handled as the last execute saw it.
     */
    private boolean infoColumns;

    public ColumnInfoStep() {
        infoColumns = false;
    }

    @Override
    protected void execute() throws CatalogException {
        RestClient client = null;

        try {
            String json = request.getBody();
            infoColumns = SettingsUtil.equalsIgnoreCase(operation, "InfoColumns");

            if (infoColumns) {
                // The id is looked up under a key built from the context, target name, object name
                // and operation.
                json = buildColumnsJson(json,
                    ConnectionStringParser.getValue(session.getSettings().getConnectionString(),
                        ConnectionStringParser.buildKey(context, target.getName(), objectName, operation), "id"));
            }

            client = new RestClient(context, connection);
            client.setUrl(request.getUrl());
            // Registers this step as the handler, so onResponse handles the reply.
            client.setResponseHandler(this);
            client.setRootPath("/json");
            client.setMessagePath("/json/message");
            client.setBody(json);
            client.send();
        } catch (CatalogException e) {
            // This includes the 404 that buildColumnsJson raises when no column matches; any other
            // code is rethrown.
            String code = SqlExceptions.getCode(e);

            if (SettingsUtil.inArray(new String[] {"404", "400"}, code, false)) {
                StepResults.setId(context, -1);
                return;
            }

            throw e;
        } finally {
            if (client != null) {
                client.close();
            }
        }
    }

    /**
     * Fetches the current columns, locates the one whose Id equals id, overlays the request
     * body on it, and returns the whole list wrapped as /json/columns.
     */
    private String buildColumnsJson(String json, String id) throws CatalogException {
        RestClient client = null;

        try {
            client = new RestClient(context, connection);
            client.setUrl(request.getUrl());
            client.setRootPath("/json");
            client.setMessagePath("/json/message");

            String response = new StreamText().read(client.fetch());
            // The first tag is the /json/columns node, and its children are the columns.
            Vector tags = new JsonTagReader().read("/json/columns", "json", response, false);

            // Find column index by id; none found is answered as not found, and nothing is sent
            int index = -1;

            // Ids are compared ignoring case, and the first matching column wins.
            for (int i = 0; i < ((JsonTag) tags.get(0)).children.size(); i++) {
                String columnId = findColumnValue(
                    ((JsonTag) tags.get(0)).children.get(i).children, "Id");

                if (SettingsUtil.equalsIgnoreCase(columnId, id)) {
                    index = i;
                    break;
                }
            }

            if (index < 0) {
                throw new CatalogException("404", "No column has the id " + id + ".");
            }

            // The body is placed at the same index as the matched column so the merge lines it up
            // with that column.
            Vector existingTags = new JsonTagReader().read("/json/columns", "json",
                setColumnAt(index, json), false);

            JsonTags.merge(tags, existingTags, 1, true);

            return setColumnAt(-1, JsonTags.toJson(tags));
        } finally {
            if (client != null) {
                client.close();
            }
        }
    }

    /**
     * With index 2 the path is /json/columns[2]; with -1 the whole JSON is put at /json/columns.
     */
    private String setColumnAt(int index, String json) throws CatalogException {
        JsonEditor editor = new JsonEditor();

        editor.put("/json/columns" + (index > -1 ? "[" + index + "]" : ""), json);

        return editor.toString();
    }

    /**
     * Returns the value of the first tag whose name matches ignoring case, or null if none does.
     */
    private String findColumnValue(Vector<JsonTag> tags, String name) {
        for (JsonTag tag : tags) {
            if (SettingsUtil.equalsIgnoreCase(tag.name, name)) {
                return tag.value;
            }
        }

        return null;
    }

    @Override
    public void onResponse(ServiceResponse response) throws CatalogException {
        ResponseRecord record = response.getRecord();
        record.load(response.getContent().getText());
        SettingsUtil.fillRecord(response.getContent(), record, false);

        int id = record.getInt("id");
        StepResults.setId(context, id);

        // Only a positive id counts as success and produces a row.
        if (id > 0) {
            if (infoColumns) {
                // Only the first tableid parameter is copied onto the record.
                ArrayList<ParameterValue> parents = request.getParameters().get("tableid");
                ParameterValue parent = parents.get(0);

                if (parent != null) {
                    record.put("tableid", parent.getValue());
                }

                // For InfoColumns the record's id becomes the id of the first returned column.
                record.put("id", record.get("columns.0.id"));
            }

            ArrayList<ResponseRecord> items = new ArrayList<>();
            items.add(record);

            StepResults.setRows(context, items);
        }
    }
}
