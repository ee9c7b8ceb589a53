/*
 * Groups the network values that QueryAdInfoRequest sends in its networkInfo field, each tagged
 * with a form parameter name; only the default constructor exists, so everything is filled through
 * setters.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import unnamed.FormParam;

public class NetworkInfo {
    /**
     * carrier and connectType are primitive ints, so they hold 0 until set, while mcc and plmn
     * hold null.
     */
    @FormParam("carrier")
    private int carrier;

    @FormParam("connectType")
    private int connectType;

    @FormParam("mcc")
    private String mcc;

    @FormParam("plmn")
    private String plmn;

    public int getCarrier() {
        return carrier;
    }

    public int getConnectType() {
        return connectType;
    }

    public String getMcc() {
        return mcc;
    }

    public String getPlmn() {
        return plmn;
    }

    public void setCarrier(int carrier) {
        this.carrier = carrier;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setPlmn(String plmn) {
        this.plmn = plmn;
    }

}
