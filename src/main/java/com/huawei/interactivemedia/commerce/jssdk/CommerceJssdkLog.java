/*
 * One shared logger, LOG, tagged "CommerceJssdk"; the private constructor stops other instances
 * from being made.
 */
package com.huawei.interactivemedia.commerce.jssdk;

import unnamed.ModuleTagLogger;

public class CommerceJssdkLog extends ModuleTagLogger {
    public static final CommerceJssdkLog LOG = new CommerceJssdkLog();

    private CommerceJssdkLog() {
        super("CommerceJssdk", 1);
    }
}
