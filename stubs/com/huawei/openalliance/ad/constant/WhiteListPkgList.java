// Stand-in for the ad service's built-in list of packages whose launch intents get extra flags.
// The stand-in carries no list, so only a server-sent list names such packages.
package com.huawei.openalliance.ad.constant;

import java.util.Collections;
import java.util.Set;

public final class WhiteListPkgList {
    private static final Set<String> PACKAGES = Collections.emptySet();

    private WhiteListPkgList() {
    }

    public static boolean isPkgNeedAddFlags(String packageName) {
        return packageName != null && PACKAGES.contains(packageName);
    }
}
