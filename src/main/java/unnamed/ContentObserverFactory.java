package unnamed;

import android.database.ContentObserver;
import android.net.Uri;

/**
 * Makes the observers of the magazine's tables: a change of their rows tells the page that its
 * data changed (message 21).
 */
public final class ContentObserverFactory {
    private static final String TAG = "ContentObserverFactory";

    private static final int MSG_DATA_CHANGED = 21;

    private ContentObserverFactory() {
    }

    /**
     * @return a new observer that runs on the message hub's thread
     */
    public static ContentObserver create() {
        return new ContentObserver(MessageHub.getHandler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                Logger.d(TAG, "onChange:" + uri);
                MessageHub.sendMessage(MSG_DATA_CHANGED);
            }
        };
    }
}
