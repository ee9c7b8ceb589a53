package com.huawei.detailpage.protocol;

import unnamed.ExtendedSource;

/**
 * 详情页Result接口定义
 *
 */
public interface IDetailPageActivityResult extends ExtendedSource {
}
