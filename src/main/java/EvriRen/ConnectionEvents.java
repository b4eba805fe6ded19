/*
 * Callback interface for connection events: table, column and schema values, status and operation
 * messages, grants, revokes, permissions, errors and a reset notice. Every method returns void, so
 * implementers only receive notifications as plain strings and integer codes.
 */
package EvriRen;

public interface ConnectionEvents
{
  void onColumnValue(String prefix, String columnName, int level, String value);

  void onTable(String database, String schema, String table);

  void onReset();

  void onSchemaValue(String database, String schema, int level, String value);

  void onStatus(int code, String content);

  void onOperation(String operationName, String content);

  void onColumn(String database, String schema, String table, String column);

  void onGrant(String person, String objectType, String person2);

  void onRevoke(String person, String objectType, String person2);

  void onMessage(String message);

  void onPermission(String objectType, String objectId, String permission, String action);

  void onError(int serverErrorCode, String database, int operationId, String schema, String table, String column, String value, int level);
}
