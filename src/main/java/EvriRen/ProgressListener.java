package EvriRen;

/**
 * Receives progress updates and messages.
 */
public interface ProgressListener
{
    /**
     * Receives a progress update.
     *
     * @param rows long
     * @param total int
     */
    void onUpdate(long rows, int total);

    /**
     * Receives a message with a level.
     *
     * @param level int containing the level.
     * @param message String containing the message.
     */
    void onMessage(int level, String message);
}
