// Stand-in for the platform's BuildEx: a small working replacement (the vendor build display string, read from
// its system property; empty when not set).
package com.huawei.system;

import com.huawei.android.os.SystemPropertiesEx;

public class BuildEx {
    public static final String DISPLAY = SystemPropertiesEx.get("ro.build.display.id", "");

    private BuildEx() {
    }
}
