package EvriRen;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One channel of a framed connection. A record is command (1 byte), channel (1 byte), payload
 * length (4 bytes, big-endian) and payload. Records are queued and go out to the connected stream
 * when data is written or on flush; data longer than the chunk size goes as several records.
 * Command 60 records announce (true) or close (false) the target: flag, mode (4 bytes), target.
 * receive reads records back, follows the announced target and hands data records to the HubData.
 */
class Channel
{
  static final int CONTROL = 60;
  static final int HEADER = 61;
  static final int ACCEPT = 62;
  static final int REJECT = 63;
  static final int CANCEL = 64;

  private final HubData handler;
  private final String id;
  private final ByteArrayOutputStream queued = new ByteArrayOutputStream();
  private final List<String> headers = new ArrayList<>();
  private OutputStream out;
  private boolean secure = false;
  private boolean connected = false;
  private boolean first = false;
  private int command = 0;
  private int channel = 0;
  private int mode = 0;
  private int chunkSize = 4096;
  private String target = "";

  /**
   * Data records go to handler when it is a HubData, else to this channel itself when it is one.
   */
  Channel(Object handler, Object name)
  {
    this.handler = handler instanceof HubData ? (HubData) handler
      : this instanceof HubData ? (HubData) this : null;
    id = name != null ? name.toString() : ByteUtil.generateId();
  }

  public void connect(OutputStream out) { this.out = out; }

  public String getId() { return id; }

  public void setSecure(boolean secure) { this.secure = secure; }

  /** True once the headers were written, until a flush disconnects. */
  public boolean isConnected() { return connected; }

  public String getTarget() { return target; }

  public void setTarget(String target) { this.target = target; }

  public int getMode() { return mode; }

  public void setMode(int mode) { this.mode = mode; }

  public void setChunkSize(int chunkSize) { this.chunkSize = chunkSize; }

  /** Header values received, in order. */
  public List<String> getHeaders() { return headers; }

  void setCommand(int command) { this.command = command; }

  void setChannel(int channel) { this.channel = channel; }

  private void record(int cmd, byte[] payload, int off, int len)
  {
    queued.write(cmd);
    queued.write(channel);
    queued.writeBytes(ByteUtil.toBytes(len, 4));
    queued.write(payload, off, len);
  }

  private static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

  void writeHeader(String value)
  {
    byte[] b = utf8(value);
    record(HEADER, b, 0, b.length);
    connected = true;
  }

  void writeBoolean(boolean status)
  {
    byte[] b = ByteUtil.concat(new byte[] {(byte) (status ? 1 : 0)},
      ByteUtil.concat(ByteUtil.toBytes(mode, 4), utf8(target)));
    record(command, b, 0, b.length);
  }

  void write(byte[] buf, int off, int len) throws SshException
  {
    for (int done = 0; done < len; done += chunkSize)
    {
      record(command, buf, off + done, Math.min(chunkSize, len - done));
    }
    flush(false, false);
  }

  /** Sends the queued records; close also closes the stream, disconnect makes the next send start over. */
  void flush(boolean close, boolean disconnect) throws SshException
  {
    try
    {
      if (out != null)
      {
        queued.writeTo(out);
        queued.reset();
        out.flush();
        if (close) out.close();
      }
    }
    catch (IOException e)
    {
      throw new SshException(e);
    }
    if (disconnect) connected = false;
  }

  void acceptRequest() { record(ACCEPT, new byte[0], 0, 0); }

  void rejectRequest() { record(REJECT, new byte[0], 0, 0); }

  void cancelRequest() { record(CANCEL, new byte[0], 0, 0); }

  /** Reads records until the end of the stream. */
  public void receive(InputStream in) throws SshException
  {
    try
    {
      DataInputStream din = new DataInputStream(in);
      int cmd;
      while ((cmd = din.read()) >= 0)
      {
        din.readUnsignedByte();
        byte[] payload = new byte[din.readInt()];
        din.readFully(payload);
        dispatch(cmd, payload);
      }
    }
    catch (IOException e)
    {
      throw new SshException(e);
    }
  }

  private void dispatch(int cmd, byte[] p)
  {
    if (cmd == HEADER)
    {
      headers.add(new String(p, StandardCharsets.UTF_8));
    }
    else if (cmd == CONTROL)
    {
      if (p[0] == 1)
      {
        mode = ByteUtil.toInt(p, 1, 4);
        target = new String(p, 5, p.length - 5, StandardCharsets.UTF_8);
        first = true;
      }
    }
    else if ((cmd < ACCEPT || cmd > CANCEL) && handler != null)
    {
      handler.onChunk(p, first);
      first = false;
    }
  }
}
