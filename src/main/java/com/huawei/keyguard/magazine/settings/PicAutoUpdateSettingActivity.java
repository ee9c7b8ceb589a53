/*
 * Shows a settings screen with three choices for automatic picture updates (on, Wi-Fi only, off)
 * and saves the one the user picks. onCreate sets the theme and window colors, inflates the
 * layout, then runs initToolBar, initView and initAutoUpdateMode in that order. initAutoUpdateMode
 * reads the button fields that initView assigns, so it must run after it. A click on a row updates
 * the buttons, reports the choice under the screen title, and stores the mode in
 * MagazinePreferences.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.magazine.R;

import huawei.android.widget.HwToolbar;

import unnamed.BigPictureReporter;
import unnamed.ClickThrottler;
import unnamed.LayoutUtils;
import unnamed.Logger;
import unnamed.MagazinePreferences;
import unnamed.NotchUtil;
import unnamed.ResourceCompat;
import unnamed.ViewUtils;

public class PicAutoUpdateSettingActivity extends BaseActivity {
    private static final String TAG = "VideoAutoPlaySettingActivity";

    /**
     * Stored mode values; when the screen is built, any stored value other than 0 or 1 is shown as
     * closed.
     */
    private static final int MODE_OPEN = 0;
    private static final int MODE_WIFI_ONLY = 1;
    private static final int MODE_CLOSE = 2;

    private RadioButton openButton; // 打开
    private RadioButton wifiButton; // 仅wifi
    private RadioButton closeButton; // 关闭

    /**
     * Clears all three buttons, then checks the one that matches the stored mode. For example, a
     * stored 1 checks only the Wi-Fi button, while 2, or an unexpected value such as 5, checks the
     * close button.
     */
    private void initAutoUpdateMode() {
        openButton.setChecked(false);
        wifiButton.setChecked(false);
        closeButton.setChecked(false);

        int autoPlayMode = MagazinePreferences.getAutoUpdateMode(this);
        Logger.infoWithMethod(TAG, "initAutoPlayMode", "autoPlayMode:" + autoPlayMode);
        if (autoPlayMode == MODE_OPEN) { // 打开
            openButton.setChecked(false);
            openButton.setChecked(true);
        } else if (MODE_WIFI_ONLY == autoPlayMode) { // 仅wifi
            wifiButton.setChecked(false);
            wifiButton.setChecked(true);
        } else {
            closeButton.setChecked(false);
            closeButton.setChecked(true);
        }
    }

    private void initView() {

        openButton = (RadioButton) findViewById(R.id.radiobutton_open);
        wifiButton = (RadioButton) findViewById(R.id.radiobutton_only_wifi);
        closeButton = (RadioButton) findViewById(R.id.radiobutton_close);

        ViewGroup openLayout = (ViewGroup) findViewById(R.id.ll_auto_update_open);
        ViewGroup ll_update_wifi = (ViewGroup) findViewById(R.id.ll_update_wifi);
        ViewGroup closeLayout = (ViewGroup) findViewById(R.id.ll_update_close);
        // The toolbar title string is reused as the module name that all three row handlers pass
        // to BigPictureReporter.
        String string = getString(R.string.picture_update_auto);
        // Click listeners are attached to the row layouts, not to the radio buttons, and each
        // handler is wrapped in a ClickThrottler.
        ViewUtils.setClickListener(openLayout, new ClickThrottler(view -> onOpenClicked(string, view)));
        ViewUtils.setClickListener(ll_update_wifi, new ClickThrottler(view -> onWifiClicked(string, view)));
        ViewUtils.setClickListener(closeLayout, new ClickThrottler(view -> onCloseClicked(string, view)));
    }

    /**
     * Each handler sets all three buttons itself so that exactly one ends up checked. It then
     * reports the label and saves the mode; here that is "on" and MODE_OPEN (0).
     */
    private void onOpenClicked(String modularName, View view) {
        openButton.setChecked(false);
        openButton.setChecked(true);
        wifiButton.setChecked(false);
        closeButton.setChecked(false);
        BigPictureReporter.reportSettingsClick(modularName, "on");
        MagazinePreferences.setAutoUpdateMode(this, MODE_OPEN);
    }

    private void onWifiClicked(String modularName, View view) {
        openButton.setChecked(false);
        wifiButton.setChecked(true);
        closeButton.setChecked(false);
        // The Wi-Fi choice is reported with the label "WLAN" and saved as MODE_WIFI_ONLY (1).
        BigPictureReporter.reportSettingsClick(modularName, "WLAN");
        MagazinePreferences.setAutoUpdateMode(this, MODE_WIFI_ONLY);
    }

    private void onCloseClicked(String modularName, View view) {
        openButton.setChecked(false);
        wifiButton.setChecked(false);
        closeButton.setChecked(true);
        // The close choice is reported as "off" and saved as MODE_CLOSE (2).
        BigPictureReporter.reportSettingsClick(modularName, "off");
        MagazinePreferences.setAutoUpdateMode(this, MODE_CLOSE);
    }

    /**
     * Uses the layout's toolbar as the action bar, with up navigation, a background and a title.
     * On a notched screen the left and right safe insets are added to the existing side padding,
     * and top and bottom padding become 0.
     */
    private void initToolBar() {
        HwToolbar toolbar = findViewById(R.id.hw_toolbar);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(ResourceCompat.getDrawable(this, R.drawable.bk_color));
            actionBar.setTitle(R.string.picture_update_auto);
            if (NotchUtil.hasNotch()) {
                toolbar.setPadding(toolbar.getPaddingLeft()
                        + NotchUtil.getSafeInsets().left, 0,
                        toolbar.getPaddingRight()
                                + NotchUtil.getSafeInsets().right, 0);
            }
        }
    }

    /**
     * Swaps in a custom exit transition through HwAnimationReflection after finishing has begun.
     */
    @Override
    public void finish() {
        super.finish();
        HwAnimationReflection hwAnimationReflection = new HwAnimationReflection(this);
        hwAnimationReflection.overrideTransition(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with ThemeLight.
        setTheme(R.style.ThemeLight);
        Window window = getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bk_color));
        // system theme attribute used for status and navigation bar color
        int color = LayoutUtils.getThemeColor(this, 33620252);
        // The status bar and navigation bar get the same theme color.
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
        setContentView(R.layout.activity_pic_auto_update);
        initToolBar();
        initView();
        initAutoUpdateMode();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item closes the screen. Every item, including null, is still passed
        // to the superclass, and its result is returned.
        if (item != null) {
            if (item.getItemId() == android.R.id.home) {
                Logger.debug(TAG, "onOptionsItemSelected item is not null");
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
