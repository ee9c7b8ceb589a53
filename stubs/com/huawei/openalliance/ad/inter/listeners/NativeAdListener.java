// Stand-in for the ad service's NativeAdListener: the answer to a native ad request.
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;
import java.util.Map;

public interface NativeAdListener {
    /**
     * The ads per slot id; only slots with at least one ad are present.
     */
    void onAdsLoaded(Map<String, List<INativeAd>> ads);

    /**
     * No ad at all; 204 means no fill.
     */
    void onAdFailed(int errorCode);
}
