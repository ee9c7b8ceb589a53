package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Tells the observers of a content URI of the magazine's provider that its rows changed.
 */
public final class NotifyHelper {
    private static final String TAG = "NotifyHelper";

    private static final NotifyHelper INSTANCE = new NotifyHelper();

    private NotifyHelper() {
    }

    public static NotifyHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param uri the changed URI
     * @param syncToNetwork whether a sync adapter should also send the change to the network
     */
    public void notifyUri(Uri uri, boolean syncToNetwork) {
        Context context = AppContext.getContext();
        if (context == null || uri == null) {
            Logger.warn(TAG, "notifyUri: no context or uri");
            return;
        }
        try {
            context.getContentResolver().notifyChange(uri, null, syncToNetwork);
        } catch (Exception ex) {
            Logger.error(TAG, "notifyUri: " + ex.getClass().getSimpleName());
        }
    }
}
