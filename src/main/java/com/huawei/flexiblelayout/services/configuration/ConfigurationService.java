package com.huawei.flexiblelayout.services.configuration;

import unnamed.UrlProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *  全局配置服务
 */
public interface ConfigurationService {

    /**
     * HI_ANALYTICS is the only alias, and its value is a UrlProvider. setConfig also accepts null.
     */
    enum Alias {
        // 设置埋点环境配置， UrlProvider类型
        HI_ANALYTICS
    }

    /**
     * 全局属性值配置
     * @param alias 配置属性
     * @param value 属性值
     */
    void setConfig(@NonNull Alias alias, @Nullable UrlProvider value);

    /**
     * 全局属性值获取
     * @param alias 属性
     * @return 全局属性
     */
    @Nullable
    UrlProvider getConfig(@NonNull Alias alias);

}
