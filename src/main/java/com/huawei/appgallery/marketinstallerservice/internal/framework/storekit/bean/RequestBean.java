package com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean;

/**
 * Base of the requests that the installer service sends to the store.
 */
public class RequestBean {
}
