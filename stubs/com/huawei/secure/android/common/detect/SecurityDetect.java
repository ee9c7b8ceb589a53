// Stand-in for the device security detection library: a small working replacement that looks for
// signs of a rooted device (an su binary on the usual paths, test-keys build tags).
package com.huawei.secure.android.common.detect;

import android.os.Build;

import java.io.File;

public final class SecurityDetect {
    private static final String[] SU_PATHS = {
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/vendor/bin/su", "/su/bin/su"
    };

    private SecurityDetect() {
    }

    /**
     * Whether the device looks rooted.
     *
     * @return true when an su binary exists or the build is signed with test keys
     */
    public static boolean irpj() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
