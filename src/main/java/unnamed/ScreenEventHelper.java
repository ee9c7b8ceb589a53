package unnamed;

import android.os.Handler;

/**
 * Passes the screen going off on to the state shared with the lock screen: once the main page
 * had time to finish, the page is no longer shown over the lock screen. A page that is destroyed
 * first drops the pending update, since its own teardown resets that state.
 */
public final class ScreenEventHelper {
    private static final String TAG = "ScreenEventHelper";

    private static final long SCREEN_OFF_DELAY_MS = 300L;

    private static final Runnable SCREEN_OFF_TASK = () -> {
        Logger.i(TAG, "screen off, page hidden");
        MagazineManager.getInstance().updateState(false, false);
        MagazineManager.getInstance().setFinished(true);
    };

    private ScreenEventHelper() {
    }

    /**
     * The screen went off; repeated calls within the delay update once.
     */
    public static void notifyScreenOff() {
        Handler handler = AppContext.getUiHandler();
        handler.removeCallbacks(SCREEN_OFF_TASK);
        handler.postDelayed(SCREEN_OFF_TASK, SCREEN_OFF_DELAY_MS);
    }

    /**
     * Drops a pending screen-off update.
     */
    public static void release() {
        AppContext.getUiHandler().removeCallbacks(SCREEN_OFF_TASK);
    }
}
