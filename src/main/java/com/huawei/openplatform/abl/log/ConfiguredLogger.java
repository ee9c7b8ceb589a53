package com.huawei.openplatform.abl.log;

import android.content.Context;
import android.util.Log;

import unnamed.RequestConfig;

/**
 * Logger whose verbosity is set by the caller: verbose lets every line through, otherwise the
 * settings decide as for {@link DefaultLogger}.
 */
public class ConfiguredLogger extends DefaultLogger {
    private boolean verbose;

    public ConfiguredLogger(Context context) {
        super(context);
    }

    public ConfiguredLogger withVerbose(boolean value) {
        this.verbose = value;
        return this;
    }

    @Override
    public void configure(RequestConfig config) {
        super.configure(config);
        if (verbose) {
            setMinPriority(Log.VERBOSE);
        }
    }
}
