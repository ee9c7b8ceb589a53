package com.huawei.page.tabs;

import androidx.annotation.NonNull;

/**
 * Lets other components switch the tab shown by a tabs node.
 */
public interface FLTabsController {
    /**
     * Switches to the tab whose button has the id.
     *
     * @param targetId id of the tab button
     */
    void changeById(@NonNull String targetId);

    /**
     * Switches to the tab at the index.
     *
     * @param index tab index
     */
    void changeIndex(int index);
}
