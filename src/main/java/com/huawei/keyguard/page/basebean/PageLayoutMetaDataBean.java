package com.huawei.keyguard.page.basebean;

import unnamed.JsonField;

/**
 * Base of the page layouts a page response lists: the layout type and the URI of its template.
 */
public class PageLayoutMetaDataBean extends RestorableJsonBean {
    @JsonField
    private String type;

    @JsonField
    private String uri;

    public String getType() {
        return this.type;
    }

    public String getUri() {
        return this.uri;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
