/*
 * Carries the reply to a subscription-list query: a string return code and description, plus the
 * list of channels, each held as a RespChannelInfo. Values are set and read through plain
 * accessors, and toString prints all three fields.
 */
package com.huawei.keyguard.magazine.hitop;

import java.io.Serializable;
import java.util.List;

/**
 * 查询订阅列表的响应类
 */
public class QuerySubscriptionListResp implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 8889175748010887170L;

    /**
     * 返回码
     */
    private String rtnCode;

    /**
     * 返回码描述
     */
    private String rtnDesc;

    /**
     * 频道信息列表
     */
    private List<RespChannelInfo> magazines;

    /**
     * 获取频道信息
     *
     * @return 频道信息
     */
    public List<RespChannelInfo> getMagazines() {
        // Returns the stored list itself, not a copy, so changes a caller makes show up in this
        // response; it is null if never set.
        return magazines;
    }

    /**
     * 获取返回码
     *
     * @return 返回码
     */
    public String getRtnCode() {
        return rtnCode;
    }

    /**
     * 获取返回码描述
     *
     * @return 返回码描述
     */
    public String getRtnDesc() {
        return rtnDesc;
    }

    /**
     * 设置频道信息
     *
     * @param magazines 频道信息
     */
    public void setMagazines(List<RespChannelInfo> magazines) {
        // Stores the caller's list reference as is.
        this.magazines = magazines;
    }

    /**
     * 设置返回码
     *
     * @param rtnCode 返回码
     */
    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    /**
     * 设置返回码描述
     *
     * @param rtnDesc 返回码描述
     */
    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }

    /**
     * 转换成字符串
     *
     * @return 转换后的字符串
     */
    @Override
    public String toString() {
        // The channel list is printed through the list's own toString, which includes each
        // element's text.
        return "QuerySubscriptionListResp{" + "rtnCode='" +
                rtnCode + '\'' + ", rtnDesc='" +
                rtnDesc + '\'' + ", magazines=" +
                magazines + '}';
    }
}
