package unnamed;

import android.os.Handler;

/**
 * The app-wide receiver of the message hub's change notices: when the page data changed
 * (message 21) the state shared with the lock screen is re-read.
 */
public final class CallbackProvider {
    private static final int MSG_DATA_CHANGED = 21;

    private static final Handler.Callback CALLBACK = msg -> {
        if (msg.what == MSG_DATA_CHANGED) {
            MagazineManager.getInstance().refreshState();
        }
        return false;
    };

    private CallbackProvider() {
    }

    /**
     * @return the shared callback; it never consumes a message
     */
    public static Handler.Callback get() {
        return CALLBACK;
    }
}
