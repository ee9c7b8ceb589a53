// Stand-in for the ad service's MagLockListener: told how one lock-screen ad request ended.
package com.huawei.openalliance.ad.magazine.inter.listener;

import com.huawei.openalliance.ad.magazine.inter.MagLockAdInfo;

public interface MagLockListener {
    void onAdFailed(int errorCode);

    void onAdSuccess(MagLockAdInfo magLockAdInfo);

    void onNoSupport();
}
