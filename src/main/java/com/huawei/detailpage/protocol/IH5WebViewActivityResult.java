package com.huawei.detailpage.protocol;

import unnamed.ExtendedSource;

/**
 * H5WebViewActivity Result接口定义
 *
 */
public interface IH5WebViewActivityResult extends ExtendedSource {
}
