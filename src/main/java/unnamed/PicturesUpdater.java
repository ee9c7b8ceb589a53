package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Updates picture rows of the magazine's provider; a failure is logged and counted as -1.
 */
public final class PicturesUpdater {
    private static final String TAG = "PicturesUpdater";

    private static final PicturesUpdater INSTANCE = new PicturesUpdater();

    private PicturesUpdater() {
    }

    public static PicturesUpdater getInstance() {
        return INSTANCE;
    }

    /**
     * @param uri the table's URI
     * @param context the context whose resolver is used
     * @param values the new values
     * @param where the selection, null for every row
     * @param whereArgs the selection's parameters
     * @return the number of rows updated, or -1 when the update failed
     */
    public int update(Uri uri, Context context, ContentValues values, String where, String[] whereArgs) {
        if (context == null || uri == null) {
            Logger.warn(TAG, "update: no context or uri");
            return -1;
        }
        return SafeContentResolver.create(context.getContentResolver()).update(uri, values, where, whereArgs);
    }
}
