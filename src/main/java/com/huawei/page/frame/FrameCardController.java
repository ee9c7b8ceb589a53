/*
 * Lets callers drive a frame card: load a page with a given loader, or clear it.
 */
package com.huawei.page.frame;

import unnamed.AbstractTaskHandler;

public interface FrameCardController {
    /**
     * @param pageBundleLoader 加载器
     */
    void load(AbstractTaskHandler pageBundleLoader);

    /**
     * 清空卡片内容
     */
    void clear();
}
