/*
 * Plain holder for a numeric code and a message, bound by annotations to the keys "code" and
 * "msg"; the accessors only read and write them.
 */
package com.huawei.interactivemedia.commerce.core.https.model;

import unnamed.SerializedName;

public class Ret {
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
