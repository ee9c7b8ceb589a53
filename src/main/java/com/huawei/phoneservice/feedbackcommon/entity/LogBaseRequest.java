/*
 * Request body with only the app id and device details. The serial number and country code come
 * from the caller, and the other device fields are filled from FaqSdk.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.phoneservice.faq.base.util.FaqSdk;

import java.io.Serializable;

import unnamed.JsonField;

/**
 * Log request with device details only.
 */
public class LogBaseRequest implements Serializable {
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
    private static final long serialVersionUID = 735508157925975893L;

    /**
     * appId is already set by its field initializer before this body runs. shaSn and countryCode
     * are taken as passed, even null, while model and the three version fields are read from
     * FaqSdk here.
     */
    public LogBaseRequest(String shaSn, String countryCode) {
        this.shaSn = shaSn;
        model = FaqSdk.getSdk().getSdk("model");
        romVersion = FaqSdk.getSdk().getSdk("romVersion");
        emuiVersion = FaqSdk.getSdk().getSdk("emuiVersion");
        osVersion = FaqSdk.getSdk().getSdk("osVersion");
        this.countryCode = countryCode;
    }
}
