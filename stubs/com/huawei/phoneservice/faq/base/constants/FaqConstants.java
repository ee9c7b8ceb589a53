// Stand-in for the FAQ SDK's FaqConstants: a small working replacement (the kinds of error a FAQ page shows).
package com.huawei.phoneservice.faq.base.constants;

public final class FaqConstants {
    private FaqConstants() {
    }

    public enum FaqErrorCode {
        EMPTY_DATA_ERROR
    }
}
