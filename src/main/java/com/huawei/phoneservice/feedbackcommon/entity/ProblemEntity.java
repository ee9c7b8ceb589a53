package com.huawei.phoneservice.feedbackcommon.entity;

/**
 * A problem whose read mark is still to be sent to the server.
 */
public class ProblemEntity {
    private final String problemId;

    public ProblemEntity(String problemId) {
        this.problemId = problemId;
    }

    public String getProblemId() {
        return problemId;
    }
}
