/*
 * Serializable holder for a whitelist query reply: a result code, its description and the list of
 * whitelisted domains. Each field is set and read through plain accessors with no checks, so any
 * of them stays null until its setter runs.
 */
package com.huawei.keyguard.support.whitelist;

import java.io.Serializable;
import java.util.List;

public class QueryWhiteListResponse implements Serializable {

    /**
     * 返回码
     */
    private String resultcode;
    /**
     * 返回码描述
     */
    private String resultinfo;

    /**
     * 域名白名单列表
     */
    private List<WhiteDomain> whiteDomains;

    public String getResultcode() {
        return resultcode;
    }

    public String getResultinfo() {
        return resultinfo;
    }

    public List<WhiteDomain> getWhiteDomains() {
        return whiteDomains;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public void setResultinfo(String resultinfo) {
        this.resultinfo = resultinfo;
    }

    public void setWhiteDomains(List<WhiteDomain> whiteDomains) {
        this.whiteDomains = whiteDomains;
    }
}
