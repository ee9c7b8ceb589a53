package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the calls to one video player on a thread of its own, one after another in the order they
 * were given. After {@link #quit()} it takes no more work.
 */
public final class PlayerExecutor {
    private static final String TAG = "PlayerExecutor";

    private final HandlerThread thread;

    private final Handler handler;

    private volatile boolean quitted;

    /**
     * @param name the thread's name
     */
    public PlayerExecutor(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Queues a task; after quit it is dropped.
     *
     * @param task the task
     */
    public void execute(Runnable task) {
        if (task == null) {
            return;
        }
        if (quitted || !handler.post(task)) {
            Logger.warn(TAG, "execute after quit, task dropped");
        }
    }

    /**
     * Ends the thread once the queued tasks have run.
     */
    public void quit() {
        quitted = true;
        thread.quitSafely();
    }
}
