package com.huawei.keyguard.support.whitelist;

import java.io.Serializable;

/**
 * One domain of the whitelist the server sends: pages on it, or on any of its subdomains, may be
 * opened inside the app.
 */
public class WhiteDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 域名
     */
    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
