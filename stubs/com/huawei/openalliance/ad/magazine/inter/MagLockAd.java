// Stand-in for the ad service's MagLockAd: the answer for one ad slot, its code and its ads.
package com.huawei.openalliance.ad.magazine.inter;

import com.huawei.openalliance.ad.inter.LocalAds;
import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.ArrayList;
import java.util.List;

public class MagLockAd {
    /**
     * The code of a slot the local ads file fills.
     */
    public static final int RET_CODE_FILLED = 200;

    /**
     * The code of a slot with no ad (no fill).
     */
    public static final int RET_CODE_NO_FILL = 204;

    private String slotId;
    private int retCode;
    private List<MagLockAdContent> adList;

    MagLockAd() {
    }

    /**
     * The slot's ads as the local ads file lists them; no entry for the slot gives no fill.
     */
    static MagLockAd fromLocalAds(String slotId) {
        MagLockAd magLockAd = new MagLockAd();
        magLockAd.slotId = slotId;
        List<MagLockAdContent> contents = new ArrayList<>();
        for (INativeAd ad : LocalAds.forSlot(slotId)) {
            contents.add(MagLockAdContent.from(ad));
        }
        magLockAd.retCode = contents.isEmpty() ? RET_CODE_NO_FILL : RET_CODE_FILLED;
        magLockAd.adList = contents;
        return magLockAd;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public List<MagLockAdContent> getAdList() {
        return adList;
    }

    public void setAdList(List<MagLockAdContent> adList) {
        this.adList = adList;
    }

    public static class Builder {
        public MagLockAd build() {
            return new MagLockAd();
        }
    }
}
