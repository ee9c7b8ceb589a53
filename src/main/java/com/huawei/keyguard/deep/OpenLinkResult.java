package com.huawei.keyguard.deep;

/**
 * How opening a picture's link ended.
 */
public enum OpenLinkResult {
    /**
     * A page or app was opened.
     */
    RESULT_SUCCESS,

    /**
     * The user did not unlock, so nothing was opened.
     */
    RESULT_INTERRUPT,

    /**
     * No way of opening the link worked.
     */
    RESULT_ERROR
}
