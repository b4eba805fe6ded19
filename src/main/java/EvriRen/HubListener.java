package EvriRen;

/**
 * Events of a hub stream: log lines, messages and data.
 */
interface HubListener
{
  void onLog(int level, String message);

  void onMessage(String id, int mode, String message);

  void onData(String channelTarget, int mode, byte[] buffer, String target, String juid, String openId, boolean[] reserved);
}
