// Stand-in for the card engine's page request library: a request of one page's layout.
package com.huawei.flrequest.impl.page;

import com.huawei.flrequest.impl.bean.RequestBean;

/**
 * The request of a page by its id.
 */
public class FLPageRequestImpl extends RequestBean {
    private final String pageId;

    public FLPageRequestImpl(String pageId) {
        this.pageId = pageId;
    }

    /**
     * The page id.
     */
    public String x() {
        return pageId;
    }

    @Override
    protected String kind() {
        return "page";
    }

    @Override
    protected String id() {
        return pageId;
    }
}
