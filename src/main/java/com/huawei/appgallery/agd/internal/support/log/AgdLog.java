package com.huawei.appgallery.agd.internal.support.log;

import unnamed.Logger2;

/**
 * Logger of the app distribution download client.
 */
public class AgdLog extends Logger2 {
    public static final AgdLog LOG = new AgdLog();

    protected AgdLog() {
        super("AgdDownload", android.util.Log.VERBOSE);
    }
}
