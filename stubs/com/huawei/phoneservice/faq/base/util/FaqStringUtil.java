// Stand-in for the FAQ SDK's FaqStringUtil: a small working replacement (string checks).
package com.huawei.phoneservice.faq.base.util;

public final class FaqStringUtil {
    private FaqStringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
