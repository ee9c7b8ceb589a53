/*
 * Server reply with a response code, a description and a ResponseCodeResultData payload, filled
 * from JSON by the JsonField names; only the code and payload have getters.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import java.io.Serializable;

import unnamed.JsonField;
import unnamed.ResponseCodeResultData;

/**
 * Server response with code, description and data.
 */
public class ResponseCodeResult implements Serializable {
    /**
     * Kept as a String, so callers compare codes as text.
     */
    @JsonField("responseCode")
    private String responseCode;

    @JsonField("responseDesc")
    private String responseDesc;

    @JsonField("responseData")
    private ResponseCodeResultData responseData;
    private static final long serialVersionUID = -8764490769713094093L;


    public String getResponseCode() {
        return responseCode;
    }

    public ResponseCodeResultData getResponseData() {
        return responseData;
    }

}
