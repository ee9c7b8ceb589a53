package unnamed;

/**
 * The picture queue of an update task: type 0 holds the keyguard pictures (KeyguardDataQueue),
 * any other type the main page's pictures (MagazineQueueData).
 */
public abstract class QueueManager extends MagazineQueue {
    /**
     * @param type the queue type of the update task
     * @return a new queue of that type
     */
    public static QueueManager create(int type) {
        if (type == 0) {
            return new KeyguardDataQueue();
        }
        return new MagazineQueueData();
    }
}
