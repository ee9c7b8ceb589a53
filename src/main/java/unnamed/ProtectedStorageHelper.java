/*
 * Returns the device-protected storage context for the given context, since the enabling check
 * here always returns true.
 */
package unnamed;

import android.content.Context;

public class ProtectedStorageHelper {
    private static boolean isProtectedStorageEnabled() {
        return true;
    }

    public static Context getProtectedContext(Context context) {
        return isProtectedStorageEnabled()? context.createDeviceProtectedStorageContext() : context;
    }
}
