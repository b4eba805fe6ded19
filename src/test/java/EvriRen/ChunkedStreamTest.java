/*
 * Sends messages through a chunked stream into a byte buffer, then feeds those bytes to a second
 * stream, which hands each rebuilt message, with its target and mode, to its connection. Each
 * message is framed by a two-byte length and split into records of the chunk size. The receiver
 * also collects the sender's header values.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.jupiter.api.Test;

class ChunkedStreamTest {

  private static String latin1(byte[] b) {
    return new String(b, StandardCharsets.ISO_8859_1);
  }

  @Test
  void sentMessagesArriveJoinedPerTarget() throws Exception {
    HubConnection a = new HubConnection("src", 2, 7);
    a.setTarget("t1", 1);
    ChunkedStream s = new ChunkedStream(null, "a", a);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    s.connect(out);
    // "hello" framed as 0, 5 plus five bytes is seven bytes, so with chunk size 3 it goes out as
    // records of 3, 3 and 1 bytes.
    s.setChunkSize(3);
    s.setActive(true);
    s.send("hello".getBytes(StandardCharsets.US_ASCII));
    // The target and mode in force at each send travel with that message.
    a.setTarget("t2", 5);
    s.send("xy".getBytes(StandardCharsets.US_ASCII));

    // first data record: command 7, channel 0, length 3, then length 5 and 'h'
    assertTrue(latin1(out.toByteArray()).contains(latin1(new byte[] {7, 0, 0, 0, 0, 3, 0, 5, 'h'})));

    HubConnection b = new HubConnection("dst", 0, 7);
    ChunkedStream r = new ChunkedStream(null, "b", b);
    r.receive(new ByteArrayInputStream(out.toByteArray()));
    assertEquals(List.of("src", a.getSourceId()), r.getHeaders());
    List<HubConnection.Message> got = b.getReceived();
    assertEquals(2, got.size());
    assertEquals("hello", new String(got.get(0).data(), StandardCharsets.US_ASCII));
    assertEquals("t1:1", got.get(0).target() + ":" + got.get(0).mode());
    assertEquals("xy", new String(got.get(1).data(), StandardCharsets.US_ASCII));
    assertEquals("t2:5", got.get(1).target() + ":" + got.get(1).mode());
  }

  @Test
  void aChunkEndingInTheNextMessageDeliversOnlyTheDeclaredLength() {
    HubConnection b = new HubConnection("dst", 0, 7);
    ChunkedStream r = new ChunkedStream(null, "b", b);
    // The first chunk holds all of "hi" and the start of a three-byte message, and the second
    // chunk supplies its other two bytes.
    r.onChunk(new byte[] {0, 2, 'h', 'i', 0, 3, 'a'}, true);
    r.onChunk(new byte[] {'b', 'c'}, false);
    List<HubConnection.Message> got = b.getReceived();
    assertEquals("hi", latin1(got.get(0).data()));
    assertEquals("abc", latin1(got.get(1).data()));
  }

  @Test
  void activatingAnActiveStreamIsError104() throws Exception {
    ChunkedStream s = new ChunkedStream(null, "a", new HubConnection("src", 0, 7));
    s.setActive(true);
    assertEquals(104, assertThrows(SshException.class, () -> s.setActive(true)).getCode());
  }
}
