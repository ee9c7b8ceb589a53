/*
 * Holds the ad query reply on top of BaseResponse: one SlotAdInfo per slot under datas, a
 * GuideAppInfo, a string under ppsAdData, a description, and a list of SlotMapping entries. Each
 * list and object is null until deserialized or set, and the getters return the stored references.
 * toString passes the object through SensitiveFieldFilter.maskSensitive rather than printing it
 * directly.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model.server;

import com.huawei.interactivemedia.commerce.ads.impl.model.GuideAppInfo;
import com.huawei.interactivemedia.commerce.ads.impl.model.SlotAdInfo;
import com.huawei.interactivemedia.commerce.ads.impl.model.SlotMapping;
import com.huawei.interactivemedia.commerce.core.https.model.BaseResponse;

import java.util.List;

import unnamed.SensitiveFieldFilter;
import unnamed.SerializedName;

public class QueryAdInfoResponse extends BaseResponse {
    @SerializedName("datas")
    private List<SlotAdInfo> datas;

    @SerializedName("guideAppInfo")
    private GuideAppInfo guideAppInfo;

    @SerializedName("ppsAdData")
    private String ppsAdData;

    @SerializedName("rtnDesc")
    private String rtnDesc;

    @SerializedName("slotMappings")
    private List<SlotMapping> slotMappings;

    public List<SlotAdInfo> getDatas() {
        return datas;
    }

    public GuideAppInfo getGuideAppInfo() {
        return guideAppInfo;
    }

    public String getPpsAdData() {
        return ppsAdData;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public List<SlotMapping> getSlotMappings() {
        return slotMappings;
    }

    public void setDatas(List<SlotAdInfo> datas) {
        this.datas = datas;
    }

    public void setGuideAppInfo(GuideAppInfo guideAppInfo) {
        this.guideAppInfo = guideAppInfo;
    }

    public void setPpsAdData(String ppsAdData) {
        this.ppsAdData = ppsAdData;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }

    public void setSlotMappings(List<SlotMapping> slotMappings) {
        this.slotMappings = slotMappings;
    }

    @Override
    public String toString() {
        // If maskSensitive returns null, the next line turns that into an empty string, so
        // toString never returns null.
        String string = SensitiveFieldFilter.maskSensitive(this);
        return string == null ? "" : string;
    }

}
