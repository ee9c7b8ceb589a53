package com.huawei.serverrequest.api;

import androidx.annotation.NonNull;

/**
 * Base class of server request
 *
 */
public abstract class BaseServerRequest implements ServerRequest {
    /**
     * Cache duration, no caching by default
     *
     * @see BaseServerRequest#getRequestType()
     */
    @Override
    public long getCacheDuration() {
        // Zero means no caching. It goes with the REQUEST_SERVER default below, so a subclass that
        // switches request type should set a duration too.
        return 0;
    }

    /**
     * Request Type Define the request type, which request from cache or server
     *
     * @see ServerRequest.RequestType
     */
    @Override
    public RequestType getRequestType() {
        return ServerRequest.RequestType.REQUEST_SERVER;
    }

    /**
     * Get request cache key
     *
     * @return Request cache key
     */
    @Override
    public String getCacheKey() {
        // Every request keeping this default shares one cache key, so cached requests need their
        // own key.
        return "non";
    }

    /**
     * Default request id
     *
     * @see ServerRequest#getId()
     */
    @Override
    public String getId() {
        return "non";
    }

    /**
     * Default Method
     *
     * @see ServerRequest#method()
     */
    @NonNull
    @Override
    public String method() {
        return Method2.METHOD_GET;
    }
}
