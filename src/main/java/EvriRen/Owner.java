package EvriRen;

import java.io.ByteArrayOutputStream;

/**
 * Owner of a stream component: receives its progress events and keeps the bytes they carried.
 */
public class Owner {
    private final ByteArrayOutputStream progressData = new ByteArrayOutputStream();

    public void onProgress(byte[] data, int length) {
        // Only the first length bytes of data are kept, appended in the order the events arrive.
        progressData.write(data, 0, length);
    }

    public byte[] getProgressData() {
        return progressData.toByteArray();
    }
}
