/*
 * Response holding the list of main page layouts and a request trace id. Only pages is marked with
 * JsonField.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.RestorableJsonBean;

import java.util.List;
import java.util.Optional;

import unnamed.JsonField;

public class MainPageResponse extends RestorableJsonBean {

    @JsonField
    private List<MainPageLayoutBean> pages;

    private String requestTraceId;

    /**
     * Returns Optional.empty() when pages was never set, so callers can branch on presence without
     * a null check on the list.
     */
    public Optional<List<MainPageLayoutBean>> getPages() {
        return Optional.ofNullable(pages);
    }

    public String getRequestTraceId() {
        return requestTraceId;
    }

    public void setPages(List<MainPageLayoutBean> pages) {
        this.pages = pages;
    }

    public void setRequestTraceId(String requestTraceId) {
        this.requestTraceId = requestTraceId;
    }
}
