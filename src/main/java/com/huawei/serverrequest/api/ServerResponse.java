package com.huawei.serverrequest.api;

import androidx.annotation.NonNull;
import unnamed.ResponseData;

/**
 * Server Response
 */
public interface ServerResponse {
    /**
     * Response Type
     */
    enum ResponseType {
        FROM_CACHE,
        FROM_SERVER,
    }

    /**
     * Response of ServerResponse
     */
    @Deprecated
    interface Response2 extends ResponseData {

    }

    /**
     * Get Response Type
     *
     * @return response type
     */
    @NonNull
    ResponseType getResponseType();

    /**
     * Get response
     *
     * @return response
     * @see ResponseData
     */
    @NonNull
    Response2 getResponse();
}
