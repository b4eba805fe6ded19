package EvriRen;

import java.util.ArrayList;
import java.util.List;

/**
 * The IPC connection a ChunkedStream belongs to: it names the source and the target data goes
 * to, and keeps the messages handed to it.
 */
public class HubConnection
{
  /** A message handed over by a stream, with the target and mode it came on. */
  public record Message(byte[] data, String target, int mode) {}

  private final String sourceName;
  /**
   * The id is drawn once, and the connection keeps it for its whole life.
   */
  private final String sourceId = ByteUtil.generateId();
  private final int securityMode;
  private final int controlCode;
  /**
   * The target is "" with mode 0 until setTarget is called.
   */
  private String target = "";
  private int targetMode;
  private final List<Message> received = new ArrayList<>();

  public HubConnection(String sourceName, int securityMode, int controlCode)
  {
    this.sourceName = sourceName;
    this.securityMode = securityMode;
    this.controlCode = controlCode;
  }

  public void setTarget(String target, int mode)
  {
    this.target = target;
    this.targetMode = mode;
  }

  public String getSourceName() { return sourceName; }

  public String getSourceId() { return sourceId; }

  public int getSecurityMode() { return securityMode; }

  public int getControlCode() { return controlCode; }

  public String getTarget() { return target; }

  public int getTargetMode() { return targetMode; }

  public void onDataReceived(byte[] data, String target, int mode)
  {
    // Messages are kept in arrival order, with the data array stored as given.
    received.add(new Message(data, target, mode));
  }

  /**
   * This returns the live list, not a copy, so callers see messages added later.
   */
  public List<Message> getReceived() { return received; }
}
