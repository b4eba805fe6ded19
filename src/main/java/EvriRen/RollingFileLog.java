/*
 * An append-only UTF-8 file log that rotates by size. Before each write, the on-disk length plus
 * unflushed bytes is compared with maxBytes. At the limit it prunes old matching files, closes,
 * backs up the file and reopens. Every file operation runs under the inherited lock. Output is
 * flushed at a transaction end or after 500 KiB.
 */
package EvriRen;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.util.Vector;

class RollingFileLog extends FileLogBase {

  private long maxBytes;
  private int maxFiles;
  /**
   * fileLength is the disk size at the last open, flush or close. bytesWritten counts bytes since
   * then, so their sum estimates the size without flushing.
   */
  private long fileLength;
  private long bytesWritten;
  private String filePattern;

  BufferedWriter writer = null;

  public RollingFileLog(String fn, String logLevel, long rotateBytes, int maxFiles, Vector bufflogHandler) {
    super(fn, logLevel, bufflogHandler);
    maxBytes = rotateBytes;
    // A maxFiles of 1 is raised to 2.
    this.maxFiles = maxFiles == 1 ? 2 : maxFiles;
    fileLength = 0;
    bytesWritten = 0;
  }

  @Override
  protected void open() throws Exception {
    synchronized (lock) {
      if (writer == null) {
        FileOutputStream fos = new FileOutputStream(fileName, true);
        OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");

        writer = new BufferedWriter(osw);

        fileLength = new File(fileName).length();
        bytesWritten = 0;
      }
    }
  }

  @Override
  protected void write(int level, String source, boolean endTransaction)
      throws Exception {
    synchronized (lock) {
      if (writer != null && source != null) {
        rotateIfNeeded();
        writer.write(source);
        writer.write(SettingsUtil.getProperty("line.separator","\r\n"));
        // Only the message bytes are counted, not the line separator.
        bytesWritten += SettingsUtil.toBytes(source).length;

        // The threshold is 512000 bytes.
        if (endTransaction || bytesWritten > 500 * 1024) {
          writer.flush();
          bytesWritten = 0;
          fileLength = new File(fileName).length();
        }
      }
    }
  }

  @Override
  protected void close() throws Exception {
    synchronized (lock) {
      if (writer != null) {
        writer.close();
      }

      // Runs even when no writer was open.
      fileLength = new File(fileName).length();
      bytesWritten = 0;
      writer = null;
    }
  }

  protected void rotateIfNeeded() throws Exception {
    // A maxBytes of zero or less turns rotation off.
    if (maxBytes <= 0) {
      return;
    }

    if (bytesWritten + fileLength >= maxBytes) {
      // A maxFiles of zero or less keeps every old file.
      if (maxFiles > 0) {
        deleteOldFiles();
      }

      close();

      SettingsUtil.backupFile(fileName);

      // Runs while write holds the lock; Java monitors are reentrant, so close and open can take
      // it again.
      open();
    }
  }

  private void deleteOldFiles() throws CatalogException {
    File[] files = null;

    //delete oldest files from the folder based on timestamp
    String dir = SettingsUtil.getDirectory(fileName);
    String[] fileNames = null;
    Timestamp[] timeStamps = null;
    int fileCount = 0;
    int i;
    int j;
    Timestamp temp;
    String tempPath;

    try {
      // A listing failure is rethrown as a CatalogException with an empty code.
      files = SettingsUtil.listFiles(dir, globPattern());
    } catch (Exception e) {

      throw new CatalogException("",SettingsUtil.messageOf(e),e);

    }

    // Pruning starts only once at least maxFiles files match.
    if((files != null) && (files.length>=maxFiles))

    {

      fileCount = files.length;
      fileNames = new String[fileCount];
      timeStamps = new Timestamp[fileCount];

      for (i = 0; i < fileCount; i++) {
        fileNames[i] = files[i].getAbsolutePath();
        timeStamps[i] = new Timestamp(files[i].lastModified());

      }

      //sort the timestamp

      for (i = 1; i < fileCount; i++) {

        // An insertion sort by last-modified time, oldest first, moving names in step with times.
        for (j = i;
            j > 0 && timeStamps[j].compareTo(timeStamps[j - 1]) < 0; j--) {
          temp = timeStamps[j];
          timeStamps[j] = timeStamps[j - 1];
          timeStamps[j - 1] = temp;

          tempPath = fileNames[j];
          fileNames[j] = fileNames[j - 1];
          fileNames[j - 1] = tempPath;

        }

      }

      //delete older files

      for (i = 0; i <= fileCount - maxFiles; i++) {

        // Deletes the fileCount - maxFiles + 1 oldest files, leaving maxFiles - 1; with 5 files
        // and maxFiles 3, three are deleted.
        SettingsUtil.deleteFile(fileNames[i]);

      }

    }

  }

  /**
   * Puts '*' before each '.' of the file name, so "app.log" becomes "app*.log"; the result is
   * cached after the first call.
   */
  private String globPattern() throws Exception {
    String fn = null;

    if (filePattern == null) {
      fn = SettingsUtil.getFileName(fileName);

      StringBuilder bf = new StringBuilder();

      for (int i = 0; i < fn.length(); i++) {
        if ('.' == fn.charAt(i)) {
          bf.append("*.");
        } else {
          bf.append(fn.charAt(i));
        }
      }

      filePattern = bf.toString();
    }

    return filePattern;
  }

}
