package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the feedback problems of the user, or for one problem's detail.
 */
public class FeedBackRequest {
    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("problemId")
    private String problemId;

    public FeedBackRequest(String accessToken, String problemId) {
        this.accessToken = accessToken;
        this.problemId = problemId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getProblemId() {
        return problemId;
    }
}
