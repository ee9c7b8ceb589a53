package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The rating a user gives to the answer of one feedback problem.
 */
public class FeedBackRateRequest {
    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("problemId")
    private String problemId;

    @SerializedName("score")
    private int score;

    public FeedBackRateRequest(String accessToken, String problemId, int score) {
        this.accessToken = accessToken;
        this.problemId = problemId;
        this.score = score;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
