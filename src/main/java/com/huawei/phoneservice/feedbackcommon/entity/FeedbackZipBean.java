package com.huawei.phoneservice.feedbackcommon.entity;

/**
 * One zip of logs that a feedback upload sends.
 */
public class FeedbackZipBean {
    private final String filePath;

    public FeedbackZipBean(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
