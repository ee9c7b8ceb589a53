package com.huawei.appgallery.agd.internal.support.log;

import unnamed.ModuleTagLogger;

/**
 * Logger of the app distribution download client.
 */
public class AgdLog extends ModuleTagLogger {
    public static final AgdLog LOG = new AgdLog();

    protected AgdLog() {
        super("AgdDownload", android.util.Log.VERBOSE);
    }
}
