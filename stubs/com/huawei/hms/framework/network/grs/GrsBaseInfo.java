// Stand-in for the route service SDK's GrsBaseInfo: the caller's app name and country.
package com.huawei.hms.framework.network.grs;

/**
 * Who asks for server addresses: the app name and the service country with its source.
 */
public class GrsBaseInfo {
    private String appName;

    private String serCountry;

    private String countrySource;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public String getCountrySource() {
        return countrySource;
    }

    public void setCountrySource(String countrySource) {
        this.countrySource = countrySource;
    }
}
