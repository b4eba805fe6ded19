/*
 * Sends byte buffers over a Channel as length-prefixed messages and rebuilds incoming chunks into
 * whole messages. The first send writes the owner's source name and id headers. Later sends
 * announce target and mode again, with control off and then on, only when they differ from the
 * channel's current ones. Incoming chunks collect in a buffer per "target:mode" key, and a
 * complete message body is handed to the owner. Log, message and data events go to the listener,
 * if one was given.
 */
package EvriRen;

import java.util.Hashtable;

class ChunkedStream extends Channel implements HubData
{
  private HubConnection owner = null;
  private HubListener listener = null;
  private Hashtable buffers = new Hashtable();
  private boolean active = false;

  public ChunkedStream(Object _listener, Object _name, HubConnection _owner)
  {
    super(null, _name);
    owner = _owner;
    // A listener of any other type leaves the field null, so onLog, onMessage and onData then do
    // nothing.
    if (_listener instanceof HubListener) listener = (HubListener) _listener;
    if (owner.getSecurityMode() == 2)
      setSecure(true);
  }

  public boolean isActive()
  {
    return active;
  }

  public void setActive(boolean active) throws SshException
  {
    if (isActive() && active)
    {
      // Only a repeat activation throws. Deactivating, or activating while inactive, restores the
      // owner's control code and drops any partly built buffers.
      throw new SshException(104, "Control is already Active.");
    }
    else
    {
      setCommand(owner.getControlCode());

      this.active = active;
      buffers = new Hashtable();
    }
  }

  public void send(byte[] buf) throws SshException
  {
    if (buf == null || buf.length == 0)
    {
      return;
    }
    String target = owner.getTarget();
    int mode = owner.getTargetMode();

    // prefix the data with its 2-byte length
    int size = buf.length;
    byte[] data = ByteUtil.concat(ByteUtil.toBytes(size, 2), buf);

    // For a 300-byte buffer, data is 302 bytes long, and size grows to match so that the prefix is
    // written as well.
    size += 2;

    setChannel(0);
    // announce the target again only when it changed
    if (isConnected())
    {
      if ((!getTarget().equals(target)) || (getMode() != mode))
      {
        sendControl(false);

        setTarget(target);
        setMode(mode);

        sendControl(true);
      }
    }
    else
    {
      writeHeader(owner.getSourceName());
      writeHeader(owner.getSourceId());

      setTarget(target);
      setMode(mode);

      sendControl(true);
    }
    write(data, 0, size);
  }

  private void sendControl(boolean status)
  {
    // Restoring the owner's control code keeps the payload written next from going out as a
    // control command.
    setCommand(CONTROL);
    writeBoolean(status);
    setCommand(owner.getControlCode());
  }

  private void appendChunk(byte[] buff, String target, int mode)
  {
    String key = target + ":" + mode;
    ByteArrayBuilder buffer = null;

    if (!buffers.containsKey(key))
    {
      buffer = new ByteArrayBuilder();
      HashtableUtil.put(buffers, key, buffer);
    }
    else
    {
      buffer = (ByteArrayBuilder)HashtableUtil.get(buffers, key);
    }
    buffer.append(buff);
    // The first two buffered bytes give the body length. With a header of 10 and 12 bytes
    // buffered, bytes 2 to 12 are delivered and the first 12 bytes are removed.
    int lenPart = ByteUtil.toInt(buffer.getBytes(), 0, 2);

    // the buffer holds a 2-byte length header followed by the body
    if (buffer.length() >= lenPart + 2)
    {
      owner.onDataReceived(buffer.slice(2, lenPart + 2), target, mode);

      buffer.remove(0, lenPart + 2);
      try {
        flush(false, false);
      } catch (SshException e) {
        // ignored
      }
    }
  }

  public void onChunk(byte[] data, boolean isFirst)
  {
    appendChunk(data, getTarget(), getMode());
  }

  public void onLog(int grade, String message)
  {
    if (listener != null)
    {
      listener.onLog(grade, message);
    }
  }

  public void onMessage(String message)
  {
    if (listener != null)
    {
      listener.onMessage(getId(), getMode(), message);
    }
  }

  public void onData(byte[] buffer, String target, String juid, String openId, boolean[] reserved)
  {
    if (listener != null)
    {
      listener.onData(getTarget(), getMode(), buffer, target, juid, openId, reserved);
    }
  }

  public void accept()
  {
    super.acceptRequest();
  }

  public void reject()
  {
    super.rejectRequest();
  }

  public void cancel()
  {
    super.cancelRequest();
  }
}
