/*
 * Stream component that exposes two boolean properties by name, stores normalised encoding and
 * directory settings, and passes each written byte range on through writeBytes. Setting a new
 * input file or input stream first closes any open output writer.
 */
package EvriRen;

import java.io.InputStream;

public class ProgressEventStream
        extends StreamComponent
        implements ByteSink {
    private int position = 0;
    private boolean finished = false;
    private boolean mergeExtractedData = false;
    private String encoding = "";
    private String directory = "";
    private InputStream stream = null;
    private OutputTarget writer = null;
    private byte[] buffer = EMPTY_BYTES;
    private int readState = 0;

    public ProgressEventStream(Object component, Object source) {
        super(source);

        // The owner is taken only when the component implements Owner; otherwise it is left
        // unchanged.
        if (component instanceof Owner) {
            owner = (Owner) component;
        }
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    @Override
    protected String handleProperty(PropertyRequest property)
            throws SshException {
        // Get requests return the value as text; set requests return an empty string. Any other
        // name goes to the superclass.
        if (property.hasName("writetoprogressevent")) {
            if (property.isGet()) {
                return "" + isWriteToProgressEvent();
            } else {
                setWriteToProgressEvent(property.getBoolean());
                return "";
            }
        } else if (property.hasName("MergeExtractedData")) {
            if (property.isGet()) {
                return "" + mergeExtractedData;
            } else {
                mergeExtractedData = property.getBoolean();
                return "";
            }
        } else {
            return super.handleProperty(property);
        }
    }

    public void setEncoding(String encoding) throws SshException {
        // State 2 means busy: the change fails with code 125.
        if (state == 2) {
            fail(125, "Component is busy.");
        }
        this.encoding = normalizeValue(encoding);
    }

    @Override
    public void setInputFile(String fileName)
            throws SshException {
        super.setInputFile(fileName);
        resetOutput();
    }

    @Override
    public void setInputStream(InputStream in) throws SshException {
        this.inputStream = in;
        resetOutput();
    }

    /**
     * A non-empty directory always ends with a separator: "out" becomes "out" plus separator,
     * while "out/" is kept as it is.
     */
    public void setCharset(String directory)
            throws SshException {

        this.directory = normalizeValue(directory);
        if (!this.directory.equals("")) {
            if (!endsWithSeparator(this.directory)) {//不以路径分隔符结尾
                this.directory += separator;
            }
        }
    }

    @Override
    protected void resetOutput() throws SshException {
        // writer is cleared in finally, so a failed close still drops it and the failure comes out
        // as an SshException.
        if (writer != null) {
            try {
                writer.close();
            } catch (Exception ex) {
                throw new SshException(ex);
            } finally {
                writer = null;
            }
        }
    }

    //将请求数据写入缓冲区。
    @Override
    public void write(byte[] data,
                      int offset,
                      int length) {
        // Only the length bytes from offset on are passed on.
        writeBytes(java.util.Arrays.copyOfRange(data, offset, offset + length), length, progressTarget, writeToProgressEvent);
    }

    /**
     * Both slash kinds count, so Windows and Unix style paths are handled; an empty path is false.
     */
    private boolean endsWithSeparator(String path) {
        if (path.length() == 0) {
            return false;
        } else {
            char c = path.charAt(path.length() - 1);

            return (c == '/') || (c == '\\');
        }
    }
}
