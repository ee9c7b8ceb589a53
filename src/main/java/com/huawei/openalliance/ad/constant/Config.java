/*
 * Names the configuration entries that hold each server address, and gives the SDK version as text
 * and as a number; being compile-time constants, these values are inlined into any code that uses
 * them.
 */
package com.huawei.openalliance.ad.constant;

public interface Config {
    String REQUEST_URL = "adxServer";
    String REQUEST_URL_FB = "adxServerFb";
    String CONFIG_URL = "configServer";
    String ANALYSIS_REPORT_URL = "analyticsServer";
    String REPORT_URL = "eventServer";
    String PERMISSION_REQUEST_URL = "permissionServer";
    String APP_DATA_REPORT_URL = "appDataServer";
    /**
     * 二方应用安装列表请求地址
     */
    String APP_INSLIST_CONFIG_URL = "appInsListConfigServer";
    String CONSENT_CONFIG_URL = "consentConfigServer";

    String DNKEEPER_URL = "dnkeeperServer";

    /**
     * 当前版本号
     */
    String SDK_VERSION = "3.4.80.302";

    /**
     * This is SDK_VERSION's parts 3, 4, 80 and 302 joined, with the 4 padded to 04.
     */
    int SDK_VERSION_CODE = 30480302;
}
