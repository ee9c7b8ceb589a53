// Stand-in for the card engine's page request library: a request of one page of a list.
package com.huawei.flrequest.impl.list;

import com.huawei.flrequest.impl.bean.RequestBean;

/**
 * The request of a list by its id.
 */
public class FLListRequestImpl extends RequestBean {
    private final String listId;

    public FLListRequestImpl(String listId) {
        this.listId = listId;
    }

    /**
     * The list id.
     */
    public String x() {
        return listId;
    }

    @Override
    protected String kind() {
        return "list";
    }

    @Override
    protected String id() {
        return listId;
    }
}
