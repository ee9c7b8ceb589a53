// Stand-in for the ad service's MagLockAdInfo: the answer to one ad request, one MagLockAd per slot.
package com.huawei.openalliance.ad.magazine.inter;

import java.util.ArrayList;
import java.util.List;

public class MagLockAdInfo {
    private int retCode;
    private List<MagLockAd> multiAds;

    MagLockAdInfo() {
    }

    /**
     * The answer of the local ads file for the slots, in their order. The code is
     * {@link MagLockAd#RET_CODE_FILLED} when any slot has an ad, else {@link MagLockAd#RET_CODE_NO_FILL}.
     */
    public static MagLockAdInfo fromLocalAds(List<String> slotIds) {
        MagLockAdInfo info = new MagLockAdInfo();
        List<MagLockAd> ads = new ArrayList<>();
        int code = MagLockAd.RET_CODE_NO_FILL;
        if (slotIds != null) {
            for (String slotId : slotIds) {
                MagLockAd ad = MagLockAd.fromLocalAds(slotId);
                if (ad.getRetCode() == MagLockAd.RET_CODE_FILLED) {
                    code = MagLockAd.RET_CODE_FILLED;
                }
                ads.add(ad);
            }
        }
        info.retCode = code;
        info.multiAds = ads;
        return info;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public List<MagLockAd> getMultiAds() {
        return multiAds;
    }

    public void setMultiAds(List<MagLockAd> multiAds) {
        this.multiAds = multiAds;
    }

    public static class Builder {
        public MagLockAdInfo build() {
            return new MagLockAdInfo();
        }
    }
}
