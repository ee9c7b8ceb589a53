/*
 * Holds the poolIdx and ppsId strings of an ad slot in @JsonField-marked fields of a
 * RestorableJsonBean. Nothing in this class assigns them, so each getter returns null unless they
 * are set outside it.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.RestorableJsonBean;

import unnamed.JsonField;

/**
 * 线上与原生对齐结构体，用于反序列化数据到类变量中。
 *
 */
public class AdSlotInfoBean extends RestorableJsonBean {
    @JsonField
    private String poolIdx;
    @JsonField
    private String ppsId;

    /**
     * 获取poolIdx
     *
     * @return 返回poolIdx
     */
    public String getPoolIdx() {
        return poolIdx;
    }

    /**
     * 获取ppsId
     *
     * @return 返回ppsId
     */
    public String getPpsId() {
        return ppsId;
    }
}
