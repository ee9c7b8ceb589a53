package com.huawei.detailpage.protocol;

import unnamed.ExtendedSource;

/**
 * H5WebViewActivity Protocol接口定义
 *
 */
public interface IH5WebViewActivityProtocol extends ExtendedSource {

    /**
     * 获取跳转地址
     *
     * @return 跳转地址
     */
    String getUrl();

    /**
     * 设置跳转地址
     *
     * @param url 跳转地址
     */
    void setUrl(String url);

}
