/*
 * Builds the "more settings" screen: a list of switches loaded from XML resources, plus clickable
 * rows that open the video autoplay, picture auto update and app management screens. All switches
 * share mListener, which writes each new state through MagazineUtils and reports the click through
 * BigPictureReporter. The custom-picture-only switch is handled on AppContext's executor and may
 * post back to the UI thread to show a toast and uncheck the switch. onCreate must set the content
 * view and load the preference XML before the init methods look up views and preferences, and
 * onResume refreshes the two mode labels.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.magazine.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.slidepage.pagedata.update.UpdateEntrance;

import huawei.android.widget.HwToolbar;

import unnamed.ClickThrottler;
import unnamed.ActivityUtils;
import unnamed.DeviceUtils;
import unnamed.HwConfigUtil;
import unnamed.BusinessTypeSwitch;
import unnamed.LayoutUtils;
import unnamed.Logger;
import unnamed.MagazineDbHelper;
import unnamed.MagazinePreferences;
import unnamed.BigPictureReporter;
import androidx.annotation.NonNull;
import unnamed.NotchUtil;
import unnamed.DisplayUtils;
import unnamed.AppContext;
import unnamed.MagazineUtils;

/**
 * 更多设置界面
 */
public class MagazineExtraServiceActivity extends PreferenceActivity {
    private static final String TAG = "MagazineExtraServiceActivity";

    private TextView mTitleText;
    private LinearLayout mSideContainer;
    /**
     * Personalized ad row ("enable_ad"), kept in a field so the ads switch can remove it from the
     * screen and add it back; stays null when ads are unsupported, because onCreate then never
     * loads it.
     */
    private Preference mAdPreference;
    /**
     * Label for the current autoplay mode; set in initAutoPlayView and filled on every resume.
     */
    private TextView mAutoPlayTypeText;
    /**
     * Label for the current auto update mode; set in initAutoUpdateView and filled on every
     * resume.
     */
    private TextView mAutoUpdateTypeText;
    /**
     * Custom-picture-only switch, kept so showNoCustomPictureToast can uncheck it after a refused
     * enable.
     */
    private Preference mCustomPicPreference;
    private LinearLayout mAppManagementLayout;

    /**
     * Every branch returns true, so the switch keeps the user's value; only the custom picture
     * path can undo it later, through showNoCustomPictureToast.
     */
    private Preference.OnPreferenceChangeListener mListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Values that are not Boolean are ignored by each switch branch.
            if ("enable_ha".equals(preference.getKey()) && (newValue instanceof Boolean)) {
                boolean isEnable = ((Boolean) newValue).booleanValue();
                MagazineUtils.setHaSwitchState(MagazineExtraServiceActivity.this, isEnable);
                BigPictureReporter.reportSettingsClick("enable_ha", isEnable ? "on" : "off");
            }
            if ("enable_ads".equals(preference.getKey()) && (newValue instanceof Boolean)) {
                boolean isEnable = ((Boolean) newValue).booleanValue();
                MagazineUtils.setAdsSwitchState(MagazineExtraServiceActivity.this, isEnable);
                BigPictureReporter.reportSettingsClick("enable_ads", isEnable ? "on" : "off");
                // With ads unsupported, mAdPreference was never set, so the handler returns before
                // adding or removing it.
                if (MagazineUtils.isAdUnsupported()) {
                    return true;
                }
                // The personalized ad flag follows the ads switch, and the row's visibility
                // follows too; for example, turning ads off sets personalized ads off and removes
                // the enable_ad row.
                MagazineUtils.setPersonalizedAdSwitchState(MagazineExtraServiceActivity.this, isEnable);
                if (isEnable) {
                    getPreferenceScreen().addPreference(mAdPreference);
                } else {
                    getPreferenceScreen().removePreference(mAdPreference);
                }
            }
            if ("enable_ad".equals(preference.getKey()) && (newValue instanceof Boolean)) {
                boolean isEnable = ((Boolean) newValue).booleanValue();
                MagazineUtils.setPersonalizedAdSwitchState(MagazineExtraServiceActivity.this, isEnable);
                BigPictureReporter.reportSettingsClick("enable_ad", isEnable ? "on" : "off");
            }
            if ("only_show_custom_pic_to_user".equals(preference.getKey())) {
                // The database work runs on AppContext's executor, off the UI thread; the Boolean
                // check is made inside handleCustomPicOnlyChange.
                AppContext.getExecutor().execute(() -> handleCustomPicOnlyChange(newValue));
            }
            return true;
        }

        // Runs on the executor thread. Turning the switch on goes through the picture count check
        // in enableCustomPicOnly; turning it off clears the flag, reports it and starts a swipe
        // update through UpdateEntrance.
        private void handleCustomPicOnlyChange(final Object newValue) {
            if (newValue instanceof Boolean) {
                boolean switchOn = (boolean) newValue;
                Logger.info(TAG, "change showCustomPicOnly switch state to: " + (switchOn ? "on" : "off"));
                if (switchOn) {
                    enableCustomPicOnly();
                } else {
                    MagazineUtils.setOnlyShowCustomPic(MagazineExtraServiceActivity.this, false);
                    BigPictureReporter.reportSettingsClick("enable_show_custom_only", "off");
                    UpdateEntrance.runSwipeUpdate();
                }
            }
        }
    };

    /**
     * 杂志锁屏-设置更多-仅显示我的照片 开关打开
     */
    private void enableCustomPicOnly() {
        // 首先做校验：自定义锁屏数量是否合法，如果自定义照片>=1张，允许开启开关；如果=0，必须重置开关为off，
        // 且toast提示要求用户入口添加自定义照片
        int count = MagazinePageManager.getInstance().getCustomPicState();
        // A state of -1 keeps count at -1, so enabling is refused; any other state re-reads the
        // count from element 3 of queryFavoriteInfo. If that parse fails, count keeps the value
        // from getCustomPicState.
        if (count != -1) {
            try {
                count = Integer.parseInt(MagazineDbHelper.getInstance().queryFavoriteInfo(this)[3]);
            } catch (NumberFormatException e) {
                Logger.warn(TAG, "invalid number parse");
            }
        }

        // Only a positive count enables the flag; 0 or -1 takes the toast path.
        if (count > 0) {
            MagazineUtils.setOnlyShowCustomPic(this, true);
            MagazineDbHelper.getInstance().onCustomPicOnlyEnabled(this);
            BigPictureReporter.reportSettingsClick("enable_show_custom_only", "on");
        } else {
            Logger.warn(TAG, "custom picture count is 0");
            // This method runs on the executor, so the toast and the switch change are posted to
            // the UI thread.
            runOnUiThread(() -> showNoCustomPictureToast());
        }
    }

    /**
     * Uses the toolbar from the content layout as the action bar, so it must run after
     * setContentView.
     */
    private void initActionBar() {
        HwToolbar toolbar = (HwToolbar) findViewById(R.id.hw_toolbar);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            Logger.warn(TAG, "initActionBar actionBar is null");
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(getDrawable(R.drawable.bk_color));
        actionBar.setTitle(R.string.more_settings);
        // On notched screens the left and right safe insets are added to the toolbar's existing
        // horizontal padding, and the top and bottom padding are set to 0.
        if (NotchUtil.hasNotch()) {
            toolbar.setPadding(NotchUtil.getSafeInsets().left + toolbar.getPaddingLeft(), 0,
                    NotchUtil.getSafeInsets().right + toolbar.getPaddingRight(), 0);
        }
    }

    private void initAutoPlayType() {
        int autoPlayMode = MagazinePreferences.getAutoPlayMode(this);
        Logger.infoWithMethod(TAG, "initAutoPlayType", "autoPlayMode:" + autoPlayMode);
        // Mode 0 shows "open", 1 shows "Wi-Fi only", and any other value shows "closed".
        if (autoPlayMode == 0) {
            mAutoPlayTypeText.setText(R.string.video_play_open);
        } else if (1 == autoPlayMode) {
            mAutoPlayTypeText.setText(R.string.video_play_only_wifi);
        } else {
            mAutoPlayTypeText.setText(R.string.video_play_close);
        }
    }

    private void initAutoPlayView() {
        View llAutoPlay = findViewById(R.id.ll_auto_play);
        // The label stays null until this runs; initAutoPlayType in onResume depends on onCreate
        // having called it first.
        mAutoPlayTypeText = (TextView) findViewById(R.id.tv_autoplay_type);
        llAutoPlay.setOnClickListener(new ClickThrottler(v -> openVideoAutoPlaySetting(v)));
    }

    private void initAutoUpdateView() {
        View llAutoUpdatePic = findViewById(R.id.ll_auto_update_pic);
        mAutoUpdateTypeText = (TextView) findViewById(R.id.tv_autoUpdate_type);
        llAutoUpdatePic.setOnClickListener(new ClickThrottler(v -> openPicAutoUpdateSetting(v)));
    }

    private void initAutoUpdateType() {
        int autoUpdateMode = MagazinePreferences.getAutoUpdateMode(this);
        Logger.infoWithMethod(TAG, "initAutoUpdateType", "autoUpdateMode:" + autoUpdateMode);
        // Same mapping as the autoplay label, using the same video_play strings: 0 open, 1 Wi-Fi
        // only, else closed.
        if (autoUpdateMode == 0) {
            mAutoUpdateTypeText.setText(R.string.video_play_open);
        } else if (1 == autoUpdateMode) {
            mAutoUpdateTypeText.setText(R.string.video_play_only_wifi);
        } else {
            mAutoUpdateTypeText.setText(R.string.video_play_close);
        }
    }

    private void initCustomPicPreference() {
        // Called only after the custom picture XML is loaded; before that the key is not on the
        // screen.
        mCustomPicPreference = findPreference("only_show_custom_pic_to_user");
        mCustomPicPreference.setOnPreferenceChangeListener(mListener);
    }

    private void initAdPreference() {
        mAdPreference = findPreference("enable_ad");
        mAdPreference.setOnPreferenceChangeListener(mListener);
        if (MagazineUtils.isAdUnsupported()) {
            getPreferenceScreen().removePreference(mAdPreference);
        }
    }

    /**
     * Missing keys are skipped, since enable_ha and enable_ads exist only when their XML was
     * loaded.
     */
    private void attachSwitchListener(String key) {
        Preference preference = findPreference(key);
        if (preference != null) {
            preference.setOnPreferenceChangeListener(mListener);
        }
    }

    private void initSideMode() {
        // In landscape nothing changes. In portrait the side rect is applied to the window, and
        // the list and side container get side padding and a top margin.
        if (DisplayUtils.isLandscape(this)) {
            Logger.warn(TAG, "initSideMode is land screen true");
            return;
        }
        Rect sideRect = DisplayUtils.getSideRect();
        // 竖屏分屏或沉浸式侧边栏模式
        DisplayUtils.applySideRect(this, sideRect);
        DisplayUtils.applySideWindowFlags(this);

        View listView = getListView();
        // If either view is missing, the window changes stay and the padding and margin work is
        // skipped.
        if ((null == listView) || (null == mSideContainer)) {
            Logger.warn(TAG, "initSideMode listView is null");
            return;
        }
        DisplayUtils.applySidePadding(listView, sideRect);
        DisplayUtils.applySidePadding(mSideContainer, sideRect);

        // Both views get the same top margin, read from the theme.
        int topMargin = LayoutUtils.getThemeDimension(this, 33620185);
        ViewGroup.LayoutParams listViewParams = listView.getLayoutParams();
        ViewGroup.LayoutParams sideContainerParams = mSideContainer.getLayoutParams();
        if (listViewParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) listViewParams).topMargin = topMargin;
            listView.setLayoutParams(listViewParams);
            ((LinearLayout.LayoutParams) sideContainerParams).topMargin = topMargin;
            mSideContainer.setLayoutParams(sideContainerParams);
        }
    }

    /**
     * Must run on the UI thread. setChecked does not call the change listener, so unchecking here
     * does not loop back into mListener.
     */
    private void showNoCustomPictureToast() {
        ActivityUtils.showToast(this, getString(R.string.magazine_toast_no_custom_picture));
        if (mCustomPicPreference instanceof SwitchPreference) {
            ((SwitchPreference) mCustomPicPreference).setChecked(false);
        }
    }

    private void openVideoAutoPlaySetting(View view) {
        // Each open method builds an explicit intent for a screen in this package and starts it
        // through ActivityUtils, wrapped in SafeIntent.
        Intent openVideoAutoPlaySetting = new Intent(this, VideoAutoPlaySettingActivity.class);
        ActivityUtils.startActivitySafely(this, new SafeIntent(openVideoAutoPlaySetting));
    }

    private void openPicAutoUpdateSetting(View view) {
        Intent openPicAutoUpdateSetting = new Intent(this, PicAutoUpdateSettingActivity.class);
        ActivityUtils.startActivitySafely(this, new SafeIntent(openPicAutoUpdateSetting));
    }

    private void openAppCenter(View view) {
        Intent openLutAppCenterActivity = new Intent(this, MagazineAppCenterActivity.class);
        ActivityUtils.startActivitySafely(this, new SafeIntent(openLutAppCenterActivity));
    }

    /**
     * 添加杂志锁屏管控App入口
     */
    private void initAppManagementEntry() {
        mAppManagementLayout =  (LinearLayout)findViewById(R.id.ll_app_management);
        mAppManagementLayout.setOnClickListener(new ClickThrottler(v -> openAppCenter(v)));
    }

    @Override
    public void finish() {
        // Every call to finish on this screen also applies the HwAnimationReflection transition.
        super.finish();
        new HwAnimationReflection(this).applyTransition(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(getDrawable(R.drawable.bk_color));
        // The status bar and navigation bar share one color, read from the theme.
        int color = LayoutUtils.getThemeColor(this, 33620252);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
        // Portrait is forced only when rotation is unsupported and the device is not a
        // large-screen device.
        if (!HwConfigUtil.isRotationSupported()
                && !DeviceUtils.isLargeScreenDevice()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The content view must come before initActionBar and getListView, because both look up
        // views in this layout.
        setContentView(R.layout.magazine_extra_service_layout);
        initActionBar();

        getListView().setDivider(null);

        // The ad XML and the enable_ad row load only when ads are supported, which leaves
        // mAdPreference null otherwise.
        if (!MagazineUtils.isAdUnsupported()) {
            addPreferencesFromResource(R.xml.extra_service_preference);
            initAdPreference();
        }

        if (BusinessTypeSwitch.isShowCustomPicOnlySupported()) {
            addPreferencesFromResource(R.xml.extra_service_preference_only_show_custom_pic);
            initCustomPicPreference();
        }
        // Runs after both XML loads, so any of these switches that were loaded get the shared
        // listener.
        attachSwitchListener("enable_ha");
        attachSwitchListener("enable_ads");
        // Needs the list view and the window from the content view set above.
        initSideMode();
        initAutoUpdateView();
        initAutoPlayView();
        initAppManagementEntry();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        // granted stays true only if every requested permission was granted. An empty result
        // counts as not granted.
        boolean granted = grantResults.length > 0;
        // For example, {GRANTED, DENIED} stops at index 1 with granted false.
        for (int index = 0; index < grantResults.length; index++) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        // Only request code 2 records that the system permission dialog was shown and reports the
        // result; other codes only compute granted.
        if (requestCode == 2) {
            MagazineUtils.setSystemPermissionDlgShow(this);
            MagazineUtils.reportPermissionResult(granted, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The labels are re-read on every resume, so mode changes made while this screen was
        // paused show when it returns.
        initAutoUpdateType();
        initAutoPlayType();
    }
}
