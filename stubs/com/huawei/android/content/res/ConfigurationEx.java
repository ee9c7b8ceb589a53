// Stand-in for the platform's ConfigurationEx: a small working replacement (the extended configuration of a
// standard one; without a simple-UI setting the mode is the normal one, 1).
package com.huawei.android.content.res;

import android.content.res.Configuration;

public class ConfigurationEx {
    public static final int SIMPLEUI_MODE_NORMAL = 1;
    private final Configuration config;

    public ConfigurationEx(Configuration config) {
        this.config = config;
    }

    public int getSimpleuiMode() {
        return SIMPLEUI_MODE_NORMAL;
    }
}
