/*
 * Callback interface for service traffic: responses, status, errors, warnings, options, request
 * details, data blocks, messages and progress. Only onResponse declares CatalogException.
 */
package EvriRen;

public interface ResponseHandler
{
  public void onResponse(ServiceResponse response) throws CatalogException;

  public void onStatus(int msgType, String removeEnv);

  public void onError(int code, String message);

  public void onWarning(int code, String message);

  public void onOption(String optionName, boolean[] value);

  public void onRequest(String uri, String eTag, String method, String username, String hdClientId, boolean recordsQueryValueProvider);

  public void onData(byte[] data, String operationName, String hdCDAction, String dataFilterSkipResponseCloseParameter, boolean[] originalCloseValue);

  public void onMessage(String message);

  public void onProgress(int bytesRead, long localOffset, int responseBodyLength, byte[] data);
}
