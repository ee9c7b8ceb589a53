package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when the download or install status of an app changes.
 */
public interface AppStatusListener {
    /**
     * @param status the app's new status
     * @param isFromCallback true when the app store's download callback reported it, false when it
     *     came from a query, the cache or the package manager
     */
    void onStatusChange(@NonNull DownloadStatus status, boolean isFromCallback);
}
