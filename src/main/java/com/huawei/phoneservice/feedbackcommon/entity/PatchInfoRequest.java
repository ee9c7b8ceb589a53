/*
 * Request body with a file's name, size, per-file hashes and patch count and size, plus device
 * details. Every device field is read from FaqSdk when the object is built. patchVersion, logType
 * and others start with fixed values and have no setters, so the caller only provides the file and
 * patch values.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.phoneservice.faq.base.util.FaqSdk;

import java.io.Serializable;
import java.util.List;

import unnamed.JsonField;

/**
 * Request with file and patch details.
 */
public class PatchInfoRequest implements Serializable {
    @JsonField("fileName")
    private String fileName;

    @JsonField("fileHashList")
    private List<FileHashInfo> fileHashList;

    @JsonField("fileSize")
    private long fileSize;

    @JsonField("patchSize")
    private long patchSize;

    @JsonField("patchNum")
    private int patchNum;

    /**
     * Unlike LogPatchRequest, the serial number and country come from FaqSdk here rather than from
     * a constructor argument.
     */
    @JsonField("appID")
    private String appId = FaqSdk.getSdk().getSdk("logServerAppId");
    @JsonField("shaSN")
    private String shaSn = FaqSdk.getSdk().getSdk("shaSN");
    @JsonField("model")
    private String model = FaqSdk.getSdk().getSdk("model");
    @JsonField("romVersion")
    private String romVersion = FaqSdk.getSdk().getSdk("romVersion");
    @JsonField("emuiVersion")
    private String emuiVersion = FaqSdk.getSdk().getSdk("emuiVersion");
    @JsonField("osVersion")
    private String osVersion = FaqSdk.getSdk().getSdk("osVersion");
    @JsonField("countryCode")
    private String countryCode = FaqSdk.getSdk().getSdk("country");
    /**
     * patchVersion "0", logType 0 and others "test" are fixed here; no method in the class changes
     * them.
     */
    @JsonField("patchVer")
    private String patchVersion = "0";

    @JsonField("logType")
    private int logType = 0;

    @JsonField("others")
    private String others = "test";
    private static final long serialVersionUID = -8115898618013300188L;


    public void setPatchNum(int patchNum) {
        this.patchNum = patchNum;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The list reference is stored directly, so the caller's later edits to it are seen here.
     */
    public void setFileHashList(List<FileHashInfo> fileHashList) {
        this.fileHashList = fileHashList;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }
}
