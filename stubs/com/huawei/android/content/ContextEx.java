// Stand-in for the platform's ContextEx: a small working replacement (package and storage contexts made with
// the standard Context calls; this process runs as one user).
package com.huawei.android.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.UserHandle;

public class ContextEx {
    private ContextEx() {
    }

    public static Context createPackageContextAsUser(Context context, String packageName, int flags, UserHandle user)
            throws PackageManager.NameNotFoundException {
        if (packageName.equals(context.getPackageName())) {
            return context;
        }
        return context.createPackageContext(packageName, flags);
    }

    /** Contexts are credential protected unless made device protected. */
    public static Context createCredentialProtectedStorageContext(Context context) {
        return context.isDeviceProtectedStorage() ? context.getApplicationContext() : context;
    }

    public static boolean isCredentialProtectedStorage(Context context) {
        return !context.isDeviceProtectedStorage();
    }
}
