/*
 * Holds one consent decision as a mutable bean: which app and device it belongs to, the agreement
 * version and consent type, the app version name, language and region group, the sign time, and
 * whether the user agreed. The androidx @Keep annotation tells the code shrinker not to remove or
 * rename the class.
 */
package com.huawei.keyguard.consent;

import androidx.annotation.Keep;

/**
 * User consent record.
 */
@Keep
public class ConsentRecord {

    /**
     * Nothing is set at construction, so String fields stay null, numbers stay 0 and the flag
     * stays false until a setter runs, and no setter checks its input.
     */
    private String appId;
    private String deviceId;
    private long agreementVersion;
    private int consentType;
    private String versionName;
    private String language;
    private long signTime;
    /**
     * Read through isAgree() and written through setAgree(boolean), so the getter keeps the "is"
     * prefix and the setter drops it.
     */
    private boolean isAgree;
    private String regionGroup;

    public long getAgreementVersion() {
        return agreementVersion;
    }

    public String getAppId() {
        return appId;
    }

    public int getConsentType() {
        return consentType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegionGroup() {
        return regionGroup;
    }

    public long getSignTime() {
        return signTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public void setAgreementVersion(long agreementVersion) {
        this.agreementVersion = agreementVersion;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setConsentType(int consentType) {
        this.consentType = consentType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegionGroup(String regionGroup) {
        this.regionGroup = regionGroup;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setVersionName(String version) {
        this.versionName = version;
    }
}
