package com.huawei.interactivemedia.commerce.card.api.model;

import unnamed.FieldLabel;
import unnamed.JsonModel;

/**
 * The JSON key is "package", mapped to packageName because package is a Java keyword.
 */
public class DeepLink implements JsonModel {
    /**
     * package App package
     */
    @FieldLabel("package")
    public String packageName;
    /**
     * appName App Name
     */
    @FieldLabel("appName")
    public String appName;
    /**
     * minAppVersion Minimum version of the app
     */
    @FieldLabel("minAppVersion")
    public String minAppVersion;
    /**
     * url Deeplink that opens the app
     */
    @FieldLabel("url")
    public String url;
}
