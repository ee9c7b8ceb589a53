package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks that a content URI names a provider that is installed on the device.
 */
public final class UriValidator {
    private static final String TAG = "UriValidator";

    private UriValidator() {
    }

    /**
     * @param uri the URI
     * @return whether it is a content URI whose authority resolves to a provider
     */
    public static boolean isValid(Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme()) || TextUtils.isEmpty(uri.getAuthority())) {
            return false;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager != null && packageManager.resolveContentProvider(uri.getAuthority(), 0) != null;
        } catch (RuntimeException ex) {
            Logger.warn(TAG, "isValid: " + ex.getClass().getSimpleName());
            return false;
        }
    }
}
