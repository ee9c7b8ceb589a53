package com.huawei.interactivemedia.commerce.jssdk;

import unnamed.Logger2;

public class CommerceJssdkLog extends Logger2 {
    /**
     * Single shared instance. The private constructor fixes the tag "CommerceJssdk".
     */
    public static final CommerceJssdkLog LOG = new CommerceJssdkLog();

    private CommerceJssdkLog() {
        super("CommerceJssdk", 1);
    }
}
