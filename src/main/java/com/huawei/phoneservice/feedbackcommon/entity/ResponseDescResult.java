/*
 * Server reply with a code, a description and a ResponseDescResultData payload, filled from JSON;
 * unlike its sibling result classes, it also exposes the description.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import java.io.Serializable;

import unnamed.JsonField;
import unnamed.ResponseDescResultData;

/**
 * Server response with code, description and data.
 */
public class ResponseDescResult implements Serializable {

    @JsonField("responseCode")
    private String responseCode;

    @JsonField("responseDesc")
    private String responseDesc;

    @JsonField("responseData")
    private ResponseDescResultData responseData;
    private static final long serialVersionUID = -8764490769713094093L;


    public String getResponseCode() {
        return responseCode;
    }

    public ResponseDescResultData getResponseData() {
        return responseData;
    }

    /**
     * Returns the description as received, or null if the reply did not carry one.
     */
    public String getResponseDesc() {
        return responseDesc;
    }
}
