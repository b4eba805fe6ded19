package EvriRen;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Base of the stream components: settings through config, an input file or stream, and written
 * bytes passed on to the owner's progress events and to the output stream. Writing makes the
 * component busy (state 2) until finish.
 */
abstract class StreamComponent {
    protected static final byte[] EMPTY_BYTES = new byte[0];
    protected static final String separator = File.separator;

    protected Owner owner;
    /**
     * 0 means idle and 2 means busy. writeBytes sets it and finish resets it.
     */
    protected int state = 0;
    /**
     * Empty, not null, when no file is set; setInputFile trims the name and turns null into empty.
     */
    protected String inputFile = "";
    protected InputStream inputStream;
    protected OutputStream progressTarget;
    protected boolean writeToProgressEvent = false;

    /** The source object is not used by the base. */
    protected StreamComponent(Object source) {
    }

    /** "name" returns the setting's value, "name=value" sets it and returns "". */
    public String config(String setting) throws SshException {
        return handleProperty(new PropertyRequest(setting));
    }

    protected String handleProperty(PropertyRequest property) throws SshException {
        // The base rejects every setting with code 0, so the return below is never reached.
        fail(0, "Unknown setting: " + property.getName());
        return "";
    }

    public boolean isWriteToProgressEvent() {
        return writeToProgressEvent;
    }

    public void setWriteToProgressEvent(boolean writeToProgressEvent) {
        this.writeToProgressEvent = writeToProgressEvent;
    }

    protected void fail(int code, String message) throws SshException {
        throw new SshException(code, message);
    }

    protected String normalizeValue(String value) {
        return value == null ? "" : value.trim();
    }

    public void setInputFile(String fileName) throws SshException {
        inputFile = normalizeValue(fileName);
    }

    public void setInputStream(InputStream in) throws SshException {
        inputStream = in;
    }

    public void setOutputStream(OutputStream out) {
        progressTarget = out;
    }

    /** Closes what the component opened for output. */
    protected void resetOutput() throws SshException {
    }

    /** Ends the current output: the component is no longer busy. */
    public void finish() throws SshException {
        // The state is cleared before resetOutput, so the component is idle even if resetOutput
        // throws.
        state = 0;
        resetOutput();
    }

    /**
     * Sends the first length bytes of data. The owner's progress event fires before the write, so
     * it sees the bytes even if the write fails. An IOException is rethrown unchecked because this
     * method declares none.
     */
    protected void writeBytes(byte[] data, int length, OutputStream target, boolean toProgressEvent) {
        state = 2;
        if (toProgressEvent && owner != null) {
            owner.onProgress(data, length);
        }
        if (target != null) {
            try {
                target.write(data, 0, length);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
