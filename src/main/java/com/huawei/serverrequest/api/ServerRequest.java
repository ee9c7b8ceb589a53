package com.huawei.serverrequest.api;

import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A ServerRequest bean define the parameters and body of a http request
 *
 */
public interface ServerRequest {

    /**
     * server request Type
     */
    enum RequestType {
        /**
         * The value BaseServerRequest.getRequestType() returns unless a subclass overrides it. Its
         * cache duration of 0 goes with it.
         */
        REQUEST_SERVER,
        REQUEST_CACHE,
        /**
         * A subclass that picks either cache type also inherits the cache key "non" and duration 0
         * unless it overrides those too.
         */
        REQUEST_CACHE_OTHERWISE_SERVER,
    }

    /**
     * Define the multiple method type Example :get or post ...
     */
    @interface Method2 {

        /**
         * http get method
         */
        String METHOD_GET = "GET";

        /**
         * http post method
         */
        String METHOD_POST = "POST";
    }

    /**
     * Return the request method type Example : get or post
     *
     * @return Request method
     */
    @Method2
    @NonNull
    String method();

    /**
     * Return the request type CACHE or SERVER
     *
     * @return Request Type
     */
    RequestType getRequestType();

    /**
     * Return the body ...
     *
     * @return Request body
     * @throws Exception Exception
     */
    @NonNull
    String getBody() throws Exception;

    /**
     * Return this request cache key ...
     *
     * @return Request Cache Key
     */
    String getCacheKey();

    /**
     * Return the cache duration
     *
     * @return Request cache duration
     */
    long getCacheDuration();

    /**
     * Return the http content type
     *
     * @return Request content Type
     */
    @Nullable
    String getContentType();

    /**
     * Return the http header
     *
     * @return Request Header
     */
    @NonNull
    Map<String, String> getHeaders();

    /**
     * Return the request id ...
     *
     * @return Request Id
     */
    String getId();

    /**
     * Return the url
     *
     * @return Request URL
     */
    @NonNull
    String getUrl();
}
