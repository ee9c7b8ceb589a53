/*
 * Serializable holder for a preference-settings string and two lists of BaseRecordBean, the
 * operation log and the items in use, exposed through plain getters and setters. The setters store
 * the given references directly, and all three fields start null.
 */
package com.huawei.slidepage.recommendrecord.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendRefInfoBean implements Serializable {
    private String preferenceSettings;
    private List<BaseRecordBean> operLog;
    private List<BaseRecordBean> usingItem;

    public List<BaseRecordBean> getOperLog() {
        return operLog;
    }

    public String getPreferenceSettings() {
        return preferenceSettings;
    }

    public List<BaseRecordBean> getUsingItem() {
        return usingItem;
    }

    public void setOperLog(List<BaseRecordBean> operLog) {
        this.operLog = operLog;
    }

    public void setPreferenceSettings(String preferenceSettings) {
        this.preferenceSettings = preferenceSettings;
    }

    public void setUsingItem(List<BaseRecordBean> usingItem) {
        this.usingItem = usingItem;
    }
}
