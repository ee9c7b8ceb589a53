/*
 * Holds the common reply fields: a message, a request id and a return code, each bound by a
 * serialized-name annotation to the key of the same name.
 */
package com.huawei.interactivemedia.commerce.core.https.model;

import unnamed.SerializedName;

public class BaseResponse {

    @SerializedName("msg")
    private String msg;

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("rtnCode")
    private int rtnCode;

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    /**
     * An int field starts at 0, so a response whose rtnCode was never set also reports success.
     */
    public boolean isSuccess() {
        return rtnCode == 0;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }
}
