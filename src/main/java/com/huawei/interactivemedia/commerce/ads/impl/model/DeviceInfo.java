/*
 * Describes the device for JSON exchange through Gson, with each field bound to its
 * @SerializedName key and accessors that only read or write the field. Operating-system details
 * are a list of nested OsInfo objects, so the JSON holds osInfos as an array of objects with
 * apiLevel, type and version. No field is validated or filled in here: absent keys leave the
 * Strings, the list and personalize null, and gmsSupport 0.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("country")
    private String country;
    @SerializedName("deviceModel")
    private String deviceModel;
    @SerializedName("deviceType")
    private String deviceType;
    /**
     * gmsSupport is a primitive int, so a missing key reads as 0, the same as an explicit 0.
     * personalize below is a boxed Integer and stays null when missing.
     */
    @SerializedName("gmsSupport")
    private int gmsSupport;
    @SerializedName("locale")
    private String locale;
    @SerializedName("manufacturer")
    private String manufacturer;
    @SerializedName("oaid")
    private String oaid;
    /**
     * Stored and returned by reference with no copy, so edits to the list through getOsInfos, or
     * after setOsInfos, show up in this object.
     */
    @SerializedName("osInfos")
    private List<OsInfo> osInfos;
    @SerializedName("personalize")
    private Integer personalize;
    @SerializedName("udid")
    private String udid;
    @SerializedName("deviceId")
    private String deviceId;

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getGmsSupport() {
        return gmsSupport;
    }

    public String getLocale() {
        return locale;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOaid() {
        return oaid;
    }

    public List<OsInfo> getOsInfos() {
        return osInfos;
    }

    public Integer getPersonalize() {
        return personalize;
    }

    public String getUdid() {
        return udid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGmsSupport(int gmsSupport) {
        this.gmsSupport = gmsSupport;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOsInfos(List<OsInfo> osInfos) {
        this.osInfos = osInfos;
    }

    public void setPersonalize(Integer personalize) {
        this.personalize = personalize;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public static class OsInfo {
        /**
         * apiLevel is kept as a String, so a JSON number such as 30 is read as "30", and numeric
         * comparison needs a parse by the caller.
         */
        @SerializedName("apiLevel")
        private String apiLevel;
        @SerializedName("type")
        private String type;
        @SerializedName("version")
        private String version;

        public String getApiLevel() {
            return apiLevel;
        }

        public String getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public void setApiLevel(String apiLevel) {
            this.apiLevel = apiLevel;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
