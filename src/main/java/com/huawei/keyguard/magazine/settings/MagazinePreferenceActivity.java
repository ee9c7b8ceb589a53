/*
 * Hosts MagazinePreferenceFragment as the whole content of the magazine lock screen settings
 * submenu. onCreate adds the fragment only when none exists, or reuses the one restored after
 * recreation, then applies side mode in portrait. onResume asks the fragment to refresh its rows
 * each time the activity comes back.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;

import com.huawei.keyguard.BaseActivity;

import unnamed.Logger;
import unnamed.HwConfigUtil;
import unnamed.DisplayUtils;

/**
 * 杂志锁屏设置二级菜单。
 */
public class MagazinePreferenceActivity extends BaseActivity {
    private static final String TAG = "MagazinePreferenceActivity";
    /**
     * The fragment that onResume refreshes; null only when the content fragment is of some other
     * type.
     */
    private MagazinePreferenceFragment preferenceFragment = null;

    private void initSideMode() {
        // In landscape the window keeps its default bounds and flags.
        if (DisplayUtils.isLandscape(this)) {
            // 横屏不适配分屏
            return;
        }
        Rect sideRect = DisplayUtils.getSideRect();
        // 竖屏分屏或沉浸式侧边栏模式
        DisplayUtils.applySideRect(this, sideRect);
        DisplayUtils.applySideWindowFlags(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the extra service screen, portrait is forced whenever rotation is unsupported,
        // with no large-screen exception.
        if (!HwConfigUtil.isRotationSupported()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Fragment preferenceFragment = getFragmentManager().findFragmentById(android.R.id.content);
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // on first creation. In the restored case the field takes the restored fragment so that
        // onResume refreshes it.
        if (preferenceFragment == null) {
            this.preferenceFragment = new MagazinePreferenceFragment();
            getFragmentManager().beginTransaction().add(android.R.id.content, this.preferenceFragment)
                .commit();
        } else if (preferenceFragment instanceof MagazinePreferenceFragment) {
            this.preferenceFragment = (MagazinePreferenceFragment) preferenceFragment;
        }
        initSideMode();
    }

    @Override
    public boolean onNavigateUp() {
        // Finishes before the default up handling, so up always closes this screen.
        finish();
        return super.onNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when no fragment of the right type was found in onCreate.
        if (preferenceFragment != null) {
            Logger.warn(TAG, "onResume mList is not null");
            preferenceFragment.refreshPreferences();
        }
    }
}
