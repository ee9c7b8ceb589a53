// Stand-in for the platform's FileUtilsEx: a small working replacement (sets a file's mode bits through the
// POSIX calls the framework exposes; the owner and group stay as they are).
package com.huawei.android.os;

import android.system.ErrnoException;
import android.system.Os;

public class FileUtilsEx {
    private FileUtilsEx() {
    }

    public static int getSIRWXU() {
        return 0700;
    }

    public static int getSIRWXG() {
        return 070;
    }

    public static int getSIROTH() {
        return 04;
    }

    public static int getSIXOTH() {
        return 01;
    }

    /** Returns 0 on success, else the error number. */
    public static int setPermissions(String path, int mode, int uid, int gid) {
        try {
            Os.chmod(path, mode);
            return 0;
        } catch (ErrnoException e) {
            return e.errno;
        }
    }
}
