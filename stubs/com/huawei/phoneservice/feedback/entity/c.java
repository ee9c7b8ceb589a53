// Stand-in for the feedback SDK's rating item (short name c): what a rating is for, handed back to the
// view unchanged when the rating ends.
package com.huawei.phoneservice.feedback.entity;

public class c {
    private final String problemId;

    public c(String problemId) {
        this.problemId = problemId;
    }

    public String getProblemId() {
        return problemId;
    }
}
