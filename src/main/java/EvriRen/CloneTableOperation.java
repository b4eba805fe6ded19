package EvriRen;

import org.json.JSONObject;

/**
 * The CloneTable procedure: copies the draft of the table under NewName (and NewLabel), with its
 * rows when CopyRows is true; gives the new table's Id.
 */
public class CloneTableOperation extends TableOperation {

  @Override
  protected void execute() throws CatalogException {
    // NewName and NewLabel are sent as the item gives them. CopyRows is false when it is not
    // given.
    JSONObject body = new JSONObject().put("newName", item.getValue("NewName")).put("newLabel", item.getValue("NewLabel"))
        .put("copyRows", SettingsUtil.toBoolean(item.getValue("CopyRows"), false));
    JSONObject clone = new JSONObject(connection.send("POST", url(table()) + "/draft/clone", body.toString(), "application/json"));
    item.setValue("Success", "true");
    // optString gives "" when the response has no id.
    item.setValue("Id", clone.optString("id"));
    item.push();
  }
}
