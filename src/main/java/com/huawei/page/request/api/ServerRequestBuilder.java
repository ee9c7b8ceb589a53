package com.huawei.page.request.api;

import unnamed.RequestEntity;
import unnamed.ServerRequestEntity;

/**
 * ServerRequest builder.
 */
public class ServerRequestBuilder {
    private String sourceId;
    /**
     * Defaults to server-only unless setRequestType is called.
     */
    private Request.RequestType requestType = Request.RequestType.REQUEST_SERVER;
    private int pageType;
    private String pageName;
    private Object extra;

    public ServerRequestBuilder(int pageType, String pageName) {
        this.pageType = pageType;
        this.pageName = pageName;
    }

    /**
     * The key uses only page type and name. For example, pageType 2 with pageName "home" gives
     * "2#home". Requests that differ only in sourceId or extra share the same key.
     */
    private String buildKey() {
        return pageType + "#" + pageName;
    }

    /**
     * Build a server request.
     *
     * @return request
     */
    public RequestEntity build() {
        ServerRequestEntity request = new ServerRequestEntity(pageName, pageType);
        request.setRequestType(requestType);
        request.setExtra(extra);
        request.setSourceId(sourceId);
        request.setKey(buildKey());
        return request;
    }

    /**
     * Set request extra info.ie：pageNum
     *
     * @param extra extra request info.
     * @return Builder instance, for chain calling.
     */
    public ServerRequestBuilder setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    /**
     * set request entity property:requestType.
     *
     * @param requestType request type.
     * @return Builder instance, for chain calling.
     */
    public ServerRequestBuilder setRequestType(Request.RequestType requestType) {
        this.requestType = requestType;
        return this;
    }

    /**
     * Set request entity property:sourceId.
     *
     * @param sourceId sourceId.
     * @return Builder instance, for chain calling.
     */
    public ServerRequestBuilder setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }
}
