/*
 * Request body describing a log upload split into patches: file name, size and type, encryption
 * key, patch count and size, and a list of per-file hashes, together with device details. The
 * constructor fills in the device fields and fixed defaults. Callers then set the file and patch
 * values through the setters before the object is serialized under its JsonField names.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.phoneservice.faq.base.util.FaqSdk;

import java.io.Serializable;
import java.util.List;

import unnamed.JsonField;

/**
 * Log request with file, patch and device details.
 */
public class LogPatchRequest implements Serializable {
    @JsonField("logType")
    private int logType;
    @JsonField("fileName")
    private String fileName;
    @JsonField("fileSize")
    private long fileSize;
    /**
     * Unlike shaSn and countryCode, the app id always comes from FaqSdk and cannot be overridden.
     */
    @JsonField("appID")
    private String appId = FaqSdk.getSdk().getSdk("logServerAppId");
    @JsonField("shaSN")
    private String shaSn;
    @JsonField("model")
    private String model;
    @JsonField("romVersion")
    private String romVersion;
    @JsonField("emuiVersion")
    private String emuiVersion;
    @JsonField("osVersion")
    private String osVersion;
    @JsonField("countryCode")
    private String countryCode;
    @JsonField("encryptKey")
    private String encryptKey;

    @JsonField("patchNum")
    private int patchNum;

    @JsonField("patchVer")
    private String patchVersion;

    /**
     * Null until setFileHashList is called; each entry carries one file's hashes and size.
     */
    @JsonField("fileHashList")
    private List<FileHashInfo> fileHashList;
    @JsonField("patchSize")
    private long patchSize;

    @JsonField("others")
    private String others;

    private static final long serialVersionUID = -2965823344242365762L;

    /**
     * shaSn and countryCode are stored as given, the other device fields are read from FaqSdk, and
     * patchVersion and others get fixed values that no setter changes.
     */
    public LogPatchRequest(String shaSn, String countryCode) {
        this.shaSn = shaSn;
        model = FaqSdk.getSdk().getSdk("model");
        romVersion = FaqSdk.getSdk().getSdk("romVersion");
        emuiVersion = FaqSdk.getSdk().getSdk("emuiVersion");
        osVersion = FaqSdk.getSdk().getSdk("osVersion");
        this.countryCode = countryCode;
        patchVersion = "0";
        others = "test";
    }

    /**
     * logType, fileSize, patchNum and patchSize default to 0 until their setters run.
     */
    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * request.
     */
    public void setFileHashList(List<FileHashInfo> fileHashList) {
        this.fileHashList = fileHashList;
    }

    public void setPatchNum(int patchNum) {
        this.patchNum = patchNum;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
