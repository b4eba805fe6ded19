package EvriRen;

/**
 * Receives count and status notifications.
 */
public interface StateListener
{
    /**
     * Receives a count notification.
     * 
     * @param rows long
     * @param total int
     */
    void notifyCount(long rows, int total);

    /**
     * Receives a message with a level.
     * 
     * @param level int containing the level.
     * @param message String containing the message.
     */
    void notifyStatus(int level, String message);
}
