package com.huawei.page.request.api;

import unnamed.PageRequestSpec;
import unnamed.PageRequest;

/**
 * Cache request builder, create request entity.
 */
public class CacheRequestBuilder {
    private String pageName;
    /**
     * Defaults to server-only even though this is the cache builder. Call setRequestType to read
     * from the cache.
     */
    private Request.RequestType requestType = Request.RequestType.REQUEST_SERVER;
    private Object extra;

    public CacheRequestBuilder(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Create request entity.
     */
    public PageRequestSpec build() {
        PageRequest request = new PageRequest(pageName);
        request.setRequestType(requestType);
        // The extra value is carried as the request payload.
        request.setPayload(extra);
        return request;
    }

    /**
     * Set request extra info.ie：pageNum
     *
     * @param extra extra request info.
     * @return Builder instance, for chain calling.
     */
    public CacheRequestBuilder setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    /**
     * set request entity property:requestType.
     *
     * @param requestType request type.
     * @return Builder instance, for chain calling.
     */
    public CacheRequestBuilder setRequestType(Request.RequestType requestType) {
        this.requestType = requestType;
        return this;
    }
}
