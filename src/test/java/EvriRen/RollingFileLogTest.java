/*
 * Checks a file log built from a path and three text settings, used here as the verbosity, the
 * maximum file size and the number of backups to keep. Once the size is reached, the main file
 * rotates to a time-stamped backup. The tests also cover pruning to the backup count, filtering by
 * level and getting no log from an empty path.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RollingFileLogTest {

  @TempDir
  Path dir;

  private File[] logFiles() {
    // Matches the main file and its backups, which share the driver prefix and the .log suffix.
    return dir.toFile().listFiles((d, n) -> n.startsWith("driver") && n.endsWith(".log"));
  }

  private String read(File f) throws Exception {
    return Files.readString(f.toPath());
  }

  @Test
  void rotatesToBackupPastMaxSize() throws Exception {
    File main = dir.resolve("driver.log").toFile();
    FileLogBase log = FileLogBase.create(main.getPath(), "3", "1 KB", "");
    // Each line: 23-char stamp, tab, level, tab, 500 chars, newline = 527 bytes.
    // Lines 1 and 2 reach 1054 >= 1024 bytes, so line 3 goes to a new file.
    log.log(1, "A".repeat(500));
    log.log(1, "B".repeat(500));
    log.log(1, "C".repeat(500));
    log.closeLog();
    File[] files = logFiles();
    assertEquals(2, files.length);
    File backup = Arrays.stream(files).filter(f -> !f.equals(main)).findFirst().get();
    // A backup name adds date, time and milliseconds to the base name.
    assertTrue(backup.getName().matches("driver_\\d{8}_\\d{6}_\\d{3}\\.log"), backup.getName());
    assertTrue(read(backup).contains("A".repeat(500)) && read(backup).contains("B".repeat(500)));
    assertFalse(read(backup).contains("CCC"));
    assertTrue(read(main).contains("C".repeat(500)));
    assertFalse(read(main).contains("AAA"));
  }

  @Test
  void prunesToCountWhereOneMeansTwo() throws Exception {
    File main = dir.resolve("driver.log").toFile();
    // A maximum size of 1 byte rotates on every line after the first. A count of 1 still leaves
    // the main file plus one backup.
    FileLogBase log = FileLogBase.create(main.getPath(), "1", "1", "1");
    for (int i = 0; i < 6; i++) {
      log.log(1, "line" + i);
      assertEquals(i == 0 ? 1 : 2, logFiles().length, "after line " + i);
    }
    log.closeLog();
    assertTrue(read(main).contains("line5"));
  }

  @Test
  void writesOnlyLevelsUpToVerbosity() throws Exception {
    File main = dir.resolve("driver.log").toFile();
    FileLogBase log = FileLogBase.create(main.getPath(), "2", "100MB", "-1");
    // Level 3 is above verbosity 2, so this line is dropped.
    log.log(3, "detail");
    log.log(2, "request GET tables");
    log.log(1, "connection opened");
    log.closeLog();
    String text = read(main);
    // After the stamp, each line holds a tab, the level, a tab and the message.
    assertTrue(text.contains("\t2\trequest GET tables"));
    assertTrue(text.contains("\t1\tconnection opened"));
    assertFalse(text.contains("detail"));
  }

  @Test
  void noLogfileMeansNoLog() throws Exception {
    // An empty path gives null instead of a log, whatever the other settings.
    assertNull(FileLogBase.create("", "5", "10 MB", "2"));
  }
}
