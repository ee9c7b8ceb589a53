/*
 * Request body that tags device details onto one file's unique flag. The device fields are read
 * from FaqSdk once, when the object is built, so the caller only has to supply the flag.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.phoneservice.faq.base.util.FaqSdk;

import java.io.Serializable;

import unnamed.JsonField;

/**
 * Request identified by a file's unique flag.
 */
public class FileUniqueFlagRequest implements Serializable {

    /**
     * Each of these initializers runs at construction, so the values are those FaqSdk holds at
     * that moment.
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
     * Stays null until setFileUniqueFlag is called.
     */
    @JsonField("fileUniqueFlag")
    private String fileUniqueFlag;

    /**
     * Patch version is fixed at "0" and has no setter.
     */
    @JsonField("patchVer")
    private String patchVersion = "0";
    private static final long serialVersionUID = 7368877497797411927L;

    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }
}
