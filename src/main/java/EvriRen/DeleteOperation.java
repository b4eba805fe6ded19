package EvriRen;

import java.util.ArrayList;

/**
 * DELETE: the row's draft URL is sent the DELETE; the answer has no body, so the id is the one
 * the statement named.
 */
public class DeleteOperation extends ColumnInfoStep {

  @Override
  public void onResponse(ServiceResponse response) throws CatalogException {
    ArrayList<ParameterValue> ids = request.getParameters().get("id");
    // Without an id parameter the id is -1; only the first id value is read.
    int id = ids == null ? -1 : SettingsUtil.toInt(ids.get(0).getValue(), -1);
    StepResults.setId(context, id);
    // A single row echoes the id, because the empty answer has nothing to read.
    ResponseRecord deleted = new ResponseRecord();
    deleted.put("id", String.valueOf(id));
    ArrayList<ResponseRecord> rows = new ArrayList<>();
    rows.add(deleted);
    StepResults.setRows(context, rows);
  }
}
