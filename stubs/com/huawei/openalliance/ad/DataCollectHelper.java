// Stand-in for the ad service's data collection switch. Collection is off unless the server's
// config map turns it on: the default this helper gives is "not enabled".
package com.huawei.openalliance.ad;

import android.content.Context;

public final class DataCollectHelper {
    private static final DataCollectHelper INSTANCE = new DataCollectHelper();

    private DataCollectHelper() {
    }

    public static DataCollectHelper getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isDefaultEnabled() {
        return false;
    }
}
