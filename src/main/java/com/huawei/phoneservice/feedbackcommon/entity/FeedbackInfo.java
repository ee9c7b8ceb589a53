package com.huawei.phoneservice.feedbackcommon.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * What a feedback screen holds of the feedback being written: its problem, its log zip and how
 * the logs go with it, and its pictures.
 */
public class FeedbackInfo {
    private String problemId;

    private String srCode;

    private int flag;

    private String zipFileName;

    private long logsSize;

    private String problemDesc;

    private final List<MediaEntity> medias = new ArrayList<>();

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getSrCode() {
        return srCode;
    }

    public void setSrCode(String srCode) {
        this.srCode = srCode;
    }

    /**
     * @return 2 when the log zip is uploaded with the feedback
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    public long getLogsSize() {
        return logsSize;
    }

    public void setLogsSize(long logsSize) {
        this.logsSize = logsSize;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    /**
     * @return the pictures that go with the feedback (each by the URI it was picked from), in order
     */
    public List<MediaEntity> getMedias() {
        return medias;
    }
}
