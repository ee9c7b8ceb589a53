/*
 * Plain holder for a VAST StaticResource's creative type and resource address; setters store
 * values unchanged with no checks, and getters return null until set.
 */
package com.huawei.openalliance.ad.beans.vast;

import com.huawei.openalliance.ad.annotations.UrlField;

/**
 * VAST标准StaticResource元素
 */
public class StaticResource {

    private String creativeType;

    @UrlField
    private String url;

    public String getCreativeType() {
        return creativeType;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
