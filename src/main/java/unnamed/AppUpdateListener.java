package unnamed;

import android.content.Intent;

/**
 * Hears the result of a check for a newer version of this app.
 */
public interface AppUpdateListener {
    /**
     * @param intent the result, with its "status" extra (7: an update is offered)
     */
    void onUpdateInfo(Intent intent);
}
