package com.huawei.page.request.api;

import org.json.JSONObject;

/**
 * Interface of Request Response fetched.
 */

public interface Response {
    /**
     * Tells callers whether the body came from the cache or the server.
     */
    enum ResponseType {
        FROM_CACHE,
        FROM_SERVER
    }

    boolean isSuccess();

    int getStatusCode();

    String getMessage();

    /**
     * @return data body
     */
    JSONObject getJsonBody();

    /**
     * @return data origin type
     */
    ResponseType getResponseType();
}
