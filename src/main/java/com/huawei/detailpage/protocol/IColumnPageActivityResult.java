package com.huawei.detailpage.protocol;

import unnamed.ExtendedSource;

/**
 * 栏目页Result接口定义
 *
 */
public interface IColumnPageActivityResult extends ExtendedSource {
}
