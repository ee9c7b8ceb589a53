// Stand-in for the platform's ActivityManagerEx: a small working replacement (the system's current
// configuration, as the system resources hold it).
package com.huawei.android.app;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.RemoteException;

public class ActivityManagerEx {
    private ActivityManagerEx() {
    }

    public static Configuration getConfiguration() throws RemoteException {
        return new Configuration(Resources.getSystem().getConfiguration());
    }
}
