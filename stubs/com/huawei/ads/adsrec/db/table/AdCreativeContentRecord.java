// Stand-in for the ad recommendation library's creative content table row: a plain data class.
package com.huawei.ads.adsrec.db.table;

public class AdCreativeContentRecord {
    private String contentId;

    private String relationInfo;

    public String getRelationInfo() {
        return relationInfo;
    }

    public void setRelationInfo(String relationInfo) {
        this.relationInfo = relationInfo;
    }
}
