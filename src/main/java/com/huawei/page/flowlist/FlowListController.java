/*
 * Operations a flow list offers callers: clearing, scrolling, loading with a bundle loader, and
 * forcing display states.
 */
package com.huawei.page.flowlist;

import com.huawei.page.parser.FLListBundleLoader;

import unnamed.ListScroller;

public interface FlowListController {
    void clear();

    ListScroller getScroller();

    void load(FLListBundleLoader fLListBundleLoader);

    void showFailed(int i, int i2);

    void showLoading();

    void showNoData();

    void showNoNetwork();
}
