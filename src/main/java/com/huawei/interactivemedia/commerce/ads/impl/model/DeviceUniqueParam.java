package com.huawei.interactivemedia.commerce.ads.impl.model;

import unnamed.SerializedName;

/**
 * The device's unique id sent with ad requests, with the kind of id it is.
 */
public class DeviceUniqueParam {
    @SerializedName("type")
    private int type;

    @SerializedName("id")
    private String id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
