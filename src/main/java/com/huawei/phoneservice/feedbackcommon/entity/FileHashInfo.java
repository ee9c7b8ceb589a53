/*
 * Serializable holder of one file's hashes and size, written out under the JsonField names; only
 * the size and SHA-256 value have setters, so the MD5 field keeps its initial value.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import java.io.Serializable;

import unnamed.JsonField;

/**
 * Hash and size of a file.
 */
public class FileHashInfo implements Serializable {

    @JsonField("fileMd5")
    private String fileMd5 = "";
    @JsonField("fileSha256")
    private String fileSha256;

    @JsonField("fileSize")
    private long fileSize;
    private static final long serialVersionUID = -8045680007893341280L;


    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileSha256(String fileSha256) {
        this.fileSha256 = fileSha256;
    }
}
