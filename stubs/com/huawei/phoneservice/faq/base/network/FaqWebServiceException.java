// Stand-in for the FAQ SDK's FaqWebServiceException: a small working replacement (a FAQ server answer that
// was not a success, with its http code).
package com.huawei.phoneservice.faq.base.network;

public class FaqWebServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public final int errorCode;

    public FaqWebServiceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
