// Stand-in for the app performance monitoring SDK: a plain stand-in. It keeps its settings and
// logs what it is asked, and collects and sends nothing.
package com.huawei.agconnect.apms;

import android.content.Context;
import android.util.Log;

public final class APMS {
    private static final String TAG = "APMS";

    private static final APMS INSTANCE = new APMS();

    private volatile boolean collectionEnabled;

    private volatile boolean anrMonitorEnabled;

    private volatile String collectionUrl;

    private volatile String userIdentifier;

    private APMS() {
    }

    public static APMS getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        Log.i(TAG, "start, collection " + collectionEnabled);
    }

    public void enableCollection(boolean enabled) {
        this.collectionEnabled = enabled;
    }

    public void enableAnrMonitor(boolean enabled) {
        this.anrMonitorEnabled = enabled;
    }

    public void setCollectionUrl(String url) {
        this.collectionUrl = url;
    }

    public void setUserIdentifier(String identifier) {
        this.userIdentifier = identifier;
    }
}
