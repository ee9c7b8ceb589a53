package com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean;

/**
 * Base of the answers that the store gives to a {@link RequestBean}.
 */
public class ResponseBean {
}
