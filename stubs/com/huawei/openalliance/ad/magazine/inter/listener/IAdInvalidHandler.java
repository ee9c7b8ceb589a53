// Stand-in for the ad service's IAdInvalidHandler: told when a stored ad may no longer be shown.
package com.huawei.openalliance.ad.magazine.inter.listener;

public interface IAdInvalidHandler {
    void onInvalid(String contentId);
}
