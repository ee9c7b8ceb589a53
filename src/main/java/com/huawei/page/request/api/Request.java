package com.huawei.page.request.api;

public interface Request {
    enum RequestType {
        // Pull request from server
        REQUEST_SERVER,

        // Pull request from cache
        REQUEST_CACHE,

        // Pull request from cache, otherwise from server
        REQUEST_CACHE_OTHERWISE_SERVER
    }

    /**
     * Source the request should use; defaults are set by the builders.
     */
    RequestType getRequestType();
}
