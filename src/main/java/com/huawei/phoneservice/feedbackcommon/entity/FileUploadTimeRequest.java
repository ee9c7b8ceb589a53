/*
 * Request body pairing a file's unique flag and upload time with device details. The caller sets
 * the flag and the time, while the device fields are filled from FaqSdk when the object is built.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.phoneservice.faq.base.util.FaqSdk;

import java.io.Serializable;

import unnamed.JsonField;

/**
 * Request carrying a file's unique flag and its upload time.
 */
public class FileUploadTimeRequest implements Serializable {
    /**
     * Flag and time both stay null until their setters are called, and neither setter checks its
     * input.
     */
    @JsonField("fileUniqueFlag")
    private String fileUniqueFlag;

    @JsonField("uploadTime")
    private String uploadTime;


    /**
     * These fields are read from FaqSdk during construction, so later changes to the SDK values do
     * not reach an existing request.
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

    private static final long serialVersionUID = -3641436311375093508L;

    public void setFileUniqueFlag(String flag) {
        fileUniqueFlag = flag;
    }

    public void setUploadTime(String time) {
        uploadTime = time;
    }
}
