/*
 * Module definition whose registration step adds GetVersionApi to the static method table of
 * ImAdJsSdk, so pages see it among the capabilities, before returning the base class's context;
 * initialize does nothing.
 */
package com.huawei.interactivemedia.commerce.jssdk;

import com.huawei.interactivemedia.commerce.jssdk.impl.ImAdJsSdk;
import com.huawei.interactivemedia.commerce.jssdk.impl.jsapi.GetVersionApi;

import unnamed.ModuleContext;
import unnamed.ModuleDefinition;

public class CommerceJssdkDefine extends ModuleDefinition {
    @Override
    protected void initialize() {
    }

    @Override
    protected ModuleContext register() {
        ImAdJsSdk.register(GetVersionApi.class);
        return super.register();
    }
}
