/*
 * Carries a download failure's message and code, plus an optional AgdError attached after
 * construction and read back by whoever catches it.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.exception;

import com.huawei.interactivemedia.commerce.ads.api.exception.ImException;

import unnamed.AgdError;

public class ImDownLoadException extends ImException {

    private AgdError agdError;

    public ImDownLoadException(String errMsg, int errCode) {
        super(errMsg, errCode);
    }

    public AgdError getAgdError() {
        return agdError;
    }

    public void setAgdError(AgdError agdError) {
        this.agdError = agdError;
    }
}
