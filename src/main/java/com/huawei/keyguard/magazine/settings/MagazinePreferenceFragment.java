/*
 * Builds the magazine settings list from magazine_setting_preference, stores its switches in the
 * keyguard preferences, and keeps its rows in step with whether magazine lock is on.
 * updateWifiAutoUpdatePreference is the hub: onCreate, refreshPreferences, the enable switch and
 * both agreement callbacks call it to add or remove the wifi update, subscription and
 * clear-expired-file rows and to refresh the subscription summary. When a user agreement is
 * required, the enable switch opens UserAgreementDialog, and AgreementCallback applies or reverts
 * the switch from the dialog's result. Switch changes go both to the row's SharedPreferences and
 * through MagazineUtils.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.huawei.keyguard.support.magazine.ChannelInfo;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.magazine.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.Logger;
import unnamed.MagazineDbHelper;
import unnamed.ActivityUtils;
import unnamed.AppLinkUtils;
import unnamed.KeyguardConfig;
import unnamed.MagazineUtils;
import unnamed.MagazineUtils2;
import unnamed.DisplayUtils;

/**
 * 杂志锁屏设置二级菜单Fragment，用于展示设置项及内容。
 **/
public class MagazinePreferenceFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener {
    private static final String TAG = "MagazinePreferenceFragment";
    private static final String magazineSubscriptionKey = "magazine_subscription";
    private static final String wifiAutoUpdateKey = "wifi_auto_update";
    private static final String clearExpiredFileKey = "clear_expired_file";
    private static final String keyguardUserAddKey = "keyguard_user_add";
    private static final String photoTypeKey = "photoType";
    private static final String enableMagazineLockKey = "enable_magazinelock";

    /**
     * Row orders: subscription 1, wifi auto update 2, clear expired files ORDER_SECOND + 1 = 3.
     */
    private static final int ORDER_FIRST = 1;
    private static final int ORDER_SECOND = 2;
    /**
     * Both day constants are 3 and go into the clear-expired-file title format.
     */
    private static final int EXPIRE_DAYS = 3;
    private static final int EXPIRE_DAYS_DEFAULT = 3;

    /**
     * Wifi自动更新是否打开
     */
    private boolean wifiAutoUpdateEnabled = false;

    /**
     * Subscription row taken from the XML, kept so restoreSubscriptionOrder can add it back after
     * removeSubscriptionPreferences drops it.
     */
    private Preference magazineSubscriptionPreference;

    /**
     * Host activity, set in onCreate; null if onCreate ran without one.
     */
    private Context context;

    /**
     * One callback instance is shared by every agreement dialog this fragment opens.
     */
    private AgreementCallback dialogCallback = new AgreementCallback();

    /**
     * Set while a dialog exists; refreshPreferences does nothing while it shows, and onDestroy
     * dismisses it.
     */
    private UserAgreementDialog agreementDialog = null;

    /**
     * Rebuilds the rows for the given magazine state. When disabled, wifi update is turned off in
     * the database and the wifi, subscription and delete rows are removed. When enabled, the
     * wifi row is added or refreshed, and the subscription and delete rows are restored.
     */
    private void updateWifiAutoUpdatePreference(final boolean isMagazineEnable,
            boolean wifiAutoUpdateEnabled) {
        if (!isMagazineEnable) {
            final Preference preference = findPreference(wifiAutoUpdateKey);
            if (preference != null) {
                getPreferenceScreen().removePreference(preference);
            }
            MagazineDbHelper.getInstance().setMagazineUpdateEnabled(context, false);
            removeSubscriptionPreferences();
        } else {
            final Preference preference = findPreference(wifiAutoUpdateKey);
            if (preference == null) {
                // When the row is created, the stored flag becomes the argument OR its current
                // value, so true forces it on and false keeps it; for example, argument true with
                // stored false stores true and the new row is checked.
                MagazineUtils.setWifiAutoUpdate(context,
                        wifiAutoUpdateEnabled || MagazineUtils.isWifiAutoUpdate(context));
                SwitchPreference autoUpdatePreference = new SwitchPreference(context);
                autoUpdatePreference.setDefaultValue(Boolean.TRUE);
                autoUpdatePreference.setKey(wifiAutoUpdateKey);
                autoUpdatePreference.setTitle(
                    R.string.emui30_keyguard_settings_wlan);
                autoUpdatePreference.setOrder(ORDER_SECOND);
                autoUpdatePreference.setChecked(MagazineUtils.isWifiAutoUpdate(context));
                getPreferenceScreen().addPreference(autoUpdatePreference);
            } else {
                ((SwitchPreference) preference).setChecked(MagazineUtils.isWifiAutoUpdate(context));
            }
            restoreSubscriptionOrder();
            addClearExpiredFilePreference();
        }
        final Preference preference = findPreference(wifiAutoUpdateKey);
        if (preference != null && !isMagazineEnable) {
            getPreferenceScreen().removePreference(preference);
        }
        // Runs for both states; with magazine lock off it clears the subscription summary.
        updateSubscriptionSummary();
    }

    private void addClearExpiredFilePreference() {
        // Does nothing when the row is already on the screen, so repeated rebuilds do not
        // duplicate it.
        if (findPreference(clearExpiredFileKey) == null) {
            Preference clearExpiredFilePreference = new SwitchPreference(context);
            clearExpiredFilePreference.setKey(clearExpiredFileKey);
            clearExpiredFilePreference.setOnPreferenceChangeListener(this);
            clearExpiredFilePreference.setTitle(getResources().
                    getString(R.string.emui40_keyguard_settings_delete_new, EXPIRE_DAYS));
            clearExpiredFilePreference.setSummary(R.string.emui40_keyguard_settings_delete_tips_new);
            clearExpiredFilePreference.setOrder(ORDER_SECOND + 1);
            getPreferenceScreen().addPreference(clearExpiredFilePreference);
            // When the config bool turns the feature off, the row is removed right after being
            // added, so each rebuild adds it and removes it again.
            if (!getResources().getBoolean(R.bool.config_deleteExpiredFile)) {
                getPreferenceScreen().removePreference(clearExpiredFilePreference);
            }
        }
    }

    private void restoreSubscriptionOrder() {
        if (magazineSubscriptionPreference != null) {
            // Re-adds the saved subscription row at order 1, above the wifi row.
            magazineSubscriptionPreference.setOrder(ORDER_FIRST);
            getPreferenceScreen().addPreference(magazineSubscriptionPreference);
        }
    }

    private void initMagazineUnlockPreference(boolean isEnable) {
        final Preference preference = findPreference(enableMagazineLockKey);
        if (preference instanceof SwitchPreference) {
            // When an agreement is required, the XML summary is cleared.
            if (MagazineUtils.isUserAgreementRequired()) {
                preference.setSummary(null);
            }
            SwitchPreference switchPreference = (SwitchPreference) preference;
            switchPreference.setChecked(isEnable);
            Logger.info(TAG, "initMagazineUnlockPreference setMagazineEnable, isMagazineEnable:"
                    + isEnable);
            // Writes the current state back through MagazineUtils with false as the third argument
            // before the listener is attached.
            MagazineUtils.setMagazineEnable(context, isEnable, false);
            switchPreference.setOnPreferenceChangeListener(this);
        }
    }

    private void onSwitchMagazineEnableState(boolean nextEnableState) {
        // With an agreement required, the dialog decides and AgreementCallback rebuilds the rows;
        // nothing happens if the activity is gone or finishing.
        if (MagazineUtils.isUserAgreementRequired()) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                agreementDialog = new UserAgreementDialog(activity, dialogCallback, nextEnableState);
                agreementDialog.showDialog();
            }
        } else {
            Logger.info(TAG, "onSwitchMagazineEnableState setStatus, isEnabled:" + nextEnableState);
            MagazineUtils.setMagazineStatus(context, nextEnableState);
            // Passes the new state as the wifi flag too, so enabling magazine lock also turns wifi
            // auto update on.
            updateWifiAutoUpdatePreference(nextEnableState, nextEnableState);
        }
    }

    /**
     * Reacts to the agreement dialog's result for a pending switch change.
     */
    private class AgreementCallback implements UserAgreementDialog.AgreementListener {
        @Override
        public void onDismissed(boolean nextEnableState) {
            Preference preference = findPreference(enableMagazineLockKey);
            if (preference instanceof SwitchPreference) {
                ((SwitchPreference) preference).setChecked(!nextEnableState);
            }
            updateWifiAutoUpdatePreference(!nextEnableState, false);
        }

        @Override
        public void onStatusSet(boolean isEnabled) {
            // Rebuilds the rows for the state that was set, with wifi auto update forced on when
            // enabled.
            updateWifiAutoUpdatePreference(isEnabled, true);
        }
    }

    private void removeSubscriptionPreferences() {
        // The local variable hides the field, so the field still holds the row for a later
        // restore.
        Preference magazineSubscriptionPreference = findPreference(magazineSubscriptionKey);
        Preference wifiAutoUpdatePreference = findPreference(wifiAutoUpdateKey);
        Preference expiredFilePreference = findPreference(clearExpiredFileKey);
        if (magazineSubscriptionPreference != null) {
            getPreferenceScreen().removePreference(magazineSubscriptionPreference);
        }
        if (wifiAutoUpdatePreference != null) {
            getPreferenceScreen().removePreference(wifiAutoUpdatePreference);
        }
        if (expiredFilePreference != null) {
            getPreferenceScreen().removePreference(expiredFilePreference);
        }
    }

    /**
     * 更新杂志锁屏设置菜单的摘要内容
     */
    private void updateSubscriptionSummary() {
        PreferenceScreen mag = (PreferenceScreen) findPreference(magazineSubscriptionKey);
        // With magazine lock off, the summary is cleared and the channel query is skipped.
        if ((mag != null) && !MagazineUtils.isMagazineEnable(context)) {
            mag.setSummary(null);
            return;
        }

        ArrayList<ChannelInfo> myChannelInfos =
            MagazineDbHelper.getInstance()
                    .querySelectedChannel(context,
                        new ChannelInfo.ColumnIndex[] {ChannelInfo.ColumnIndex.CHANNELID,
                            ChannelInfo.ColumnIndex.TITLE, ChannelInfo.ColumnIndex.CNTITLE},
                        1);
        MagazineUtils.sortChannelInfos(myChannelInfos);
        if (mag != null && myChannelInfos != null) {
            StringBuilder channelsName = new StringBuilder();
            // The Chinese title is used only in a zh-CN locale and only when it is not empty;
            // otherwise the regular title is used.
            boolean isInChinese = "CN".equalsIgnoreCase(Locale.getDefault().getCountry())
                    && "zh".equalsIgnoreCase(Locale.getDefault().getLanguage());
            // The separator comes from resources, or "|" when there is no context.
            String separativeSign = context == null
                    ? "|"
                    : context.getString(
                            R.string.emui51_magazine_subscription_description_separative_sign);
            int size = myChannelInfos.size();
            for (int i = 0; i < size; i++) {
                ChannelInfo oneInfo = myChannelInfos.get(i);
                if (oneInfo != null) {
                    String name;
                    if (isInChinese && !TextUtils.isEmpty(oneInfo.getCnTitle())) {
                        name = oneInfo.getCnTitle();
                    } else {
                        name = oneInfo.getTitle();
                    }
                    if (!TextUtils.isEmpty(name)) {
                        // The first name is appended without a separator, and empty names are
                        // skipped; for example, channels A, empty and C with the "|" fallback give
                        // "A|C".
                        if (TextUtils.isEmpty(channelsName)) {
                            channelsName.append(name);
                        } else {
                            channelsName.append(separativeSign).append(name);
                        }
                    }
                }
            }
            mag.setSummary(channelsName.toString());
        }
    }

    public void refreshPreferences() {
        // Skipped while the agreement dialog is showing, so a pending choice is not overwritten by
        // the stored state.
        if (agreementDialog != null && agreementDialog.isDialogShowing()) {
            Logger.warn(TAG, "update mDialog is not null");
            return;
        }
        SwitchPreference mMagazineUnlockPref = null;
        Preference preference = findPreference(enableMagazineLockKey);
        if (preference instanceof SwitchPreference) {
            mMagazineUnlockPref = (SwitchPreference) preference;
        }
        boolean isMagazineEnable = MagazineUtils.isMagazineEnable(context);
        // Passing false here keeps the stored wifi auto update choice.
        updateWifiAutoUpdatePreference(isMagazineEnable, false);
        if (mMagazineUnlockPref != null) {
            mMagazineUnlockPref.setChecked(isMagazineEnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Without an activity the method returns early and no preferences are loaded.
        context = activity;
        if (activity == null) {
            Logger.warn(TAG, "onCreate: mContext is null");
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.emui30_keyguard_magazine_settings);
        }

        boolean isMagazineEnable = MagazineUtils.isMagazineEnable(context);
        // The switches keep their values in the keyguard preferences, where their readers look.
        getPreferenceManager().setSharedPreferencesName(MagazineUtils2.KEYGUARD_PREFERENCES);
        addPreferencesFromResource(R.xml.magazine_setting_preference);
        // The subscription row is captured before updateWifiAutoUpdatePreference can remove it;
        // otherwise a disabled start would leave nothing to restore later.
        magazineSubscriptionPreference = findPreference(magazineSubscriptionKey);
        updateWifiAutoUpdatePreference(isMagazineEnable, false);

        Preference wifiAutoUpdatePreference = findPreference(wifiAutoUpdateKey);
        // The listener is attached only if the rebuild above left a wifi row on the screen.
        if (wifiAutoUpdatePreference instanceof SwitchPreference) {
            SwitchPreference autoUpdate = (SwitchPreference) wifiAutoUpdatePreference;
            autoUpdate.setOnPreferenceChangeListener(this);
            autoUpdate.setChecked(MagazineUtils.isWifiAutoUpdate(context));
        }

        Preference clearExpiredFilePreference = findPreference(clearExpiredFileKey);
        if (clearExpiredFilePreference instanceof SwitchPreference) {
            SwitchPreference autoDelete = (SwitchPreference) clearExpiredFilePreference;
            autoDelete.setOnPreferenceChangeListener(this);
            autoDelete.setTitle(getResources().
                   getString(R.string.emui40_keyguard_settings_delete_new, EXPIRE_DAYS_DEFAULT));
        }
        // The config bool can turn the clear-expired-file feature off, in which case the row is
        // removed.
        if (clearExpiredFilePreference != null
                && !getResources().getBoolean(R.bool.config_deleteExpiredFile)) {
            getPreferenceScreen().removePreference(clearExpiredFilePreference);
        }
        initMagazineUnlockPreference(isMagazineEnable);
        // When magazine updates are enabled, the user photo row is removed; otherwise the
        // subscription, wifi and delete rows are removed whatever the enable state.
        if (KeyguardConfig.isMagazineUpdateEnabled()) {
            final Preference userAddPreference = findPreference(keyguardUserAddKey);
            if (userAddPreference != null) {
                getPreferenceScreen().removePreference(userAddPreference);
            }
        } else {
            removeSubscriptionPreferences();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the fragment, and clearing the field
        // stops refreshPreferences from checking it afterwards.
        if (agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences sharedPreferences = preference.getSharedPreferences();
        SharedPreferences.Editor edit =
            sharedPreferences == null ? null : sharedPreferences.edit();
        // A value that is not Boolean counts as false.
        boolean isEnable = (newValue instanceof Boolean) ? (Boolean) newValue : false;
        if (wifiAutoUpdateKey.equals(preference.getKey())) {
            if (edit != null) {
                // The value is committed to the row's preferences synchronously, and it is also
                // written through MagazineUtils below.
                edit.putBoolean(wifiAutoUpdateKey, isEnable);
                edit.commit();
            }
            MagazineUtils.setWifiAutoUpdate(context, isEnable);
            // Keeps the field equal to the flag MagazineUtils now reports.
            if (wifiAutoUpdateEnabled != MagazineUtils.isWifiAutoUpdate(context)) {
                wifiAutoUpdateEnabled = MagazineUtils.isWifiAutoUpdate(context);
            }
        } else if (clearExpiredFileKey.equals(preference.getKey())) {
            if (edit != null) {
                edit.putBoolean(clearExpiredFileKey, isEnable);
                edit.commit();
            }
        } else if (enableMagazineLockKey.equals(preference.getKey())) {
            onSwitchMagazineEnableState(isEnable);
        } else {
            Logger.debug(TAG, "do nothing");
        }
        // Returns true in every branch, so even a pending agreement shows the new switch value
        // until onDismissed reverts it.
        return true;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
            Preference preference) {
        // A null row is rejected before the default handling runs.
        if (preference == null) {
            Logger.warn(TAG, "onPreferenceTreeClick preference is null");
            return false;
        }
        super.onPreferenceTreeClick(preferenceScreen, preference);
        String key = preference.getKey();
        if (magazineSubscriptionKey.equalsIgnoreCase(key)) {
            Intent intent = new Intent();
            intent.setClass(context, MagazineUnlockPicMgrActivity.class);
            ActivityUtils.startActivitySafely(getContext(), intent);
        } else if (keyguardUserAddKey.equalsIgnoreCase(key)) {
            // Asks the keyguard package's photo manager, with photoType set to 1.
            Intent intent = new Intent("com.android.keyguard.PHOTO_MANAGER");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(photoTypeKey, 1);
            intent.setPackage(AppLinkUtils.getKeyguardPackageName(getContext()));
            ActivityUtils.startActivitySafely(getContext(), intent);
        } else {
            Logger.warn(TAG, "unknow key:" + key);
        }
        // The transition runs for every non-null row, including switches and unknown keys.
        new HwAnimationReflection(getContext()).applyTransition(1);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the summary on every resume, so channel changes made while the fragment was
        // paused are shown.
        updateSubscriptionSummary();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With a null view the method returns before the default handling runs.
        if (view == null) {
            Logger.warn(TAG, "onViewCreated error, view is null");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        final View listButton = view.findViewById(android.R.id.list);
        ListView listView = null;
        if (listButton instanceof ListView) {
            listView = (ListView) listButton;
        }
        if (listView != null) {
            // The list gets the same side padding that the host activity applies to the window.
            DisplayUtils.applySidePadding(listView, DisplayUtils.getSideRect());
        }
    }
}
