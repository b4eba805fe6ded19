/*
 * Checks a stream that hands written bytes to its owner's progress data. Setting names match
 * regardless of case and read back as text, and write honours offset and length. Changing the
 * encoding after a write fails with code 125.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class ProgressEventStreamTest {

  @Test
  void settingsReadBackAndWritesReachProgressEvents() throws Exception {
    Owner owner = new Owner();
    ProgressEventStream s = new ProgressEventStream(owner, null);
    s.config("writetoprogressevent=true");
    s.config("MergeExtractedData=true");
    assertEquals("true", s.config("WriteToProgressEvent"));
    assertEquals("true", s.config("mergeextracteddata"));

    // Offset 2 and length 3 of xxabc give abc.
    s.write("xxabc".getBytes(StandardCharsets.US_ASCII), 2, 3);
    assertEquals("abc", new String(owner.getProgressData(), StandardCharsets.US_ASCII));
  }

  @Test
  void setEncodingWhileBusyIsError125() throws Exception {
    ProgressEventStream s = new ProgressEventStream(new Owner(), null);
    s.write(new byte[1], 0, 1);
    // One written byte is enough to make the stream busy.
    assertEquals(125, assertThrows(SshException.class, () -> s.setEncoding("UTF-8")).getCode());
  }
}
