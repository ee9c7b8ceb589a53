/*
 * Single enum instance that reads update settings from MagazinePreferences using the application
 * context. getThreshold picks its preference by BusinessTypeSwitch and update type, and
 * isUpdateEnable requires region, magazine setting and switch support all at once.
 */
package com.huawei.slidepage.pagedata.update;

import android.content.Context;

import unnamed.AppContext;
import unnamed.BusinessTypeSwitch;
import unnamed.MagazinePreferences;
import unnamed.MagazineUtils2;

public enum UpdateConfig {
    INSTANCE;

    public int getMaxSize() {
        Context context = AppContext.getContext();
        return MagazinePreferences.getPictureQueueMaxSizeValue(context);
    }

    public int getThreshold(int updateType) {
        Context context = AppContext.getContext();
        if (!BusinessTypeSwitch.isEnabled()) {
            return MagazinePreferences.getRemainingSizeThreshold(context);
        }

        // Type 1, the value MagazineRealTimeUpdateTask uses for swipe updates, selects the
        // magazine roll-page size; every other type gets the system UI size.
        if (updateType == 1) {
            return MagazinePreferences.getRollPageMagazineSize(context);
        } else {
            return MagazinePreferences.getRollPageSystemUiSize(context);
        }
    }

    public boolean isUpdateEnable() {
        return MagazineUtils2.isChineseRegion()
                && MagazineUtils2.isMagazineEnabled(AppContext.getContext())
                && BusinessTypeSwitch.isSupported();
    }
}
