/*
 * Carries the inputs of a native ad request; ImNativeAdsApi copies the slot, package name, version
 * and personalisation choice into a single-slot AdRequest.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import unnamed.AdSlot;

/**
 * 加载设置参数
 */
public class NativeAdLoadParam {
    private AdSlot adSlot;
    private String mediaPkgName;
    private long mediaVersion;
    /**
     * Boxed so it can be absent; only the value 1 leads to a personalised request, and null or any
     * other value leads to a non-personalised one.
     */
    private Integer personalize;

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public String getMediaPkgName() {
        return mediaPkgName;
    }

    public long getMediaVersion() {
        return mediaVersion;
    }

    public Integer getPersonalize() {
        return personalize;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setMediaPkgName(String mediaPkgName) {
        this.mediaPkgName = mediaPkgName;
    }

    public void setMediaVersion(long mediaVersion) {
        this.mediaVersion = mediaVersion;
    }

    public void setPersonalize(Integer personalize) {
        this.personalize = personalize;
    }
}
