// Stand-in for the ad service's IAd: the common view of an ad the service filled.
package com.huawei.openalliance.ad.inter.data;

import android.content.Context;

public interface IAd {
    String getContentId();

    String getUniqueId();

    AppInfo getAppInfo();

    boolean isExpired();

    boolean isValid(Context context);

    int getCreativeType();
}
