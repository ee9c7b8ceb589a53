/*
 * Shows a three-choice screen for video autoplay (on, Wi-Fi only, off), backed by the autoplay
 * mode in MagazinePreferences. onCreate applies the theme and bar colors, sets the layout, then
 * calls initToolBar, initView and initAutoPlayMode. initView assigns the button fields, so
 * initAutoPlayMode must run after it. Clicking a row checks its button, clears the other two and
 * stores the matching mode, with no click reporting.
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

import unnamed.ClickThrottler;
import unnamed.LayoutUtils;
import unnamed.Logger;
import unnamed.MagazinePreferences;
import unnamed.NotchUtil;
import unnamed.ResourceCompat;
import unnamed.ViewUtils;

public class VideoAutoPlaySettingActivity extends BaseActivity {
    private static final String TAG = "VideoAutoPlaySettingActivity";

    /**
     * Values written to and read from the autoplay preference; any other stored number is shown as
     * off.
     */
    private static final int MODE_OPEN = 0;
    private static final int MODE_WIFI_ONLY = 1;
    private static final int MODE_CLOSE = 2;

    private RadioButton openButton; // 打开
    private RadioButton wifiButton; // 仅wifi
    private RadioButton closeButton; // 关闭

    /**
     * Clears all three buttons, then checks one. A stored 0 checks open and 1 checks Wi-Fi, while
     * 2 or an unknown value such as -1 checks close.
     */
    private void initAutoPlayMode() {
        openButton.setChecked(false);
        wifiButton.setChecked(false);
        closeButton.setChecked(false);

        int autoPlayMode = MagazinePreferences.getAutoPlayMode(this);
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

        ViewGroup openLayout = (ViewGroup) findViewById(R.id.ll_auto_play_open);
        ViewGroup ll_play_wifi = (ViewGroup) findViewById(R.id.ll_play_wifi);
        ViewGroup closeLayout = (ViewGroup) findViewById(R.id.ll_play_close);
        // Click handling sits on the rows that contain the buttons, and each handler is wrapped in
        // a ClickThrottler.
        ViewUtils.setClickListener(openLayout, new ClickThrottler(view -> onOpenClicked(view)));
        ViewUtils.setClickListener(ll_play_wifi, new ClickThrottler(view -> onWifiClicked(view)));
        ViewUtils.setClickListener(closeLayout, new ClickThrottler(view -> onCloseClicked(view)));
    }

    /**
     * Checks open and clears the other two by hand so the three buttons stay mutually exclusive,
     * then saves MODE_OPEN (0).
     */
    private void onOpenClicked(View view) {
        openButton.setChecked(false);
        openButton.setChecked(true);
        wifiButton.setChecked(false);
        closeButton.setChecked(false);
        MagazinePreferences.setAutoPlayMode(this, MODE_OPEN);
    }

    /**
     * Checks only the Wi-Fi button and saves MODE_WIFI_ONLY (1), which initAutoPlayMode maps back
     * to this button.
     */
    private void onWifiClicked(View view) {
        openButton.setChecked(false);
        wifiButton.setChecked(true);
        closeButton.setChecked(false);
        MagazinePreferences.setAutoPlayMode(this, MODE_WIFI_ONLY);
    }

    /**
     * Checks only the close button and saves MODE_CLOSE (2).
     */
    private void onCloseClicked(View view) {
        openButton.setChecked(false);
        wifiButton.setChecked(false);
        closeButton.setChecked(true);
        MagazinePreferences.setAutoPlayMode(this, MODE_CLOSE);
    }

    /**
     * Uses the layout's toolbar as the action bar, with up navigation and the video_play_auto
     * title. On a notched screen the left and right safe insets are added to the side padding, and
     * vertical padding becomes 0.
     */
    private void initToolBar() {
        HwToolbar toolbar = findViewById(R.id.hw_toolbar);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(ResourceCompat.getDrawable(this, R.drawable.bk_color));
            actionBar.setTitle(R.string.video_play_auto);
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
        // The theme must be set before setContentView so the inflated views pick up ThemeLight.
        setTheme(R.style.ThemeLight);
        Window window = getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bk_color));
        // system theme attribute used for navigation and status bar color
        int color = LayoutUtils.getThemeColor(this, 33620252);
        // The navigation bar and status bar share one theme color.
        window.setNavigationBarColor(color);
        window.setStatusBarColor(color);
        setContentView(R.layout.activity_video_auto_play);
        initToolBar();
        initView();
        initAutoPlayMode();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item finishes the activity; the superclass still handles every item
        // and decides the return value.
        if (item != null) {
            if (item.getItemId() == android.R.id.home) {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
