// Stand-in for the FAQ SDK's FaqCommonUtils: a small working replacement (collection checks).
package com.huawei.phoneservice.faq.base.util;

import java.util.Collection;

public final class FaqCommonUtils {
    private FaqCommonUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
