package com.huawei.quickcard.watcher;

/**
 * Told when a watched attribute of a card's data changes.
 */
public interface IWatchAttrCallback {
    void onUpdate(String key, Object value);
}
