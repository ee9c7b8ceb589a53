/*
 * Shows the magazine lock switch loaded from XML and keeps it in step with stored settings.
 * onCreate keeps the host activity as context and onActivityCreated adds the preferences.
 * onResume, which needs those preferences already added, syncs the switch, registers this fragment
 * as its change listener and adjusts the list's look. A change to the switch is either refused
 * with a toast while wallpaper changes are blocked, or goes through updateMagazineUnlock. That
 * method updates the ad user-info flag, the stored enable state, the registered listeners and
 * picture updates.
 */
package com.huawei.keyguard.magazine.settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.magazine.R;
import com.huawei.openalliance.ad.inter.HiAd;

import unnamed.Logger;
import unnamed.MagazineDbHelper;
import unnamed.DeviceUtils;
import unnamed.SystemConfigUtil;
import unnamed.AppContext;
import unnamed.MagazineLockUtil;
import unnamed.MagazineUtils2;

/**
 * Settings fragment.
 *
 */

public class MagazineUnlockUpdatePreferenceFragment
    extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
    private static final String TAG = "MagazineUnlockUpdatePreferenceFragment";

    /**
     * A system property that, when true, blocks turning the switch on.
     */
    private static final String PROP_WALLPAPER_CHANGE_DISABLED = "hw.mc.ecota.change_wallpaper_disable";
    /**
     * Name of a string resource looked up at runtime in the ANDROIDHWEXT_PACKAGE package for the
     * blocked-wallpaper toast.
     */
    private static final String TOAST_WALLPAPER_RES_NAME = "toast_wallpaper";
    private static final String ANDROIDHWEXT_PACKAGE = "androidhwext";

    /**
     * The host activity, captured in onCreate. It stays null if there is no activity at that
     * point, and most later uses check for null.
     */
    private Context context;

    /**
     * Requests a new layout of the preference list so that size or padding changes take effect.
     */
    private void refreshListLayout() {
        View view = getView();
        if (view == null) {
            Logger.warn(TAG, "refreshPreferenceLayout root is null");
            return;
        }
        View magazineSettingsList = view.findViewById(android.R.id.list);
        if (magazineSettingsList instanceof ListView) {
            magazineSettingsList.requestLayout();
        }
    }

    /**
     * Runs only on foldable or tablet devices. It removes the list divider and clears the bottom
     * padding, keeping start, top and end padding.
     */
    private void removeFoldOrTabletDivider() {
        if (!DeviceUtils.isFoldable() && !SystemConfigUtil.isTablet()) {
            Logger.warn(TAG, "removeFoldOrTabletDivider isTablet is false");
            return;
        }
        View view = getView();
        if (view == null) {
            Logger.warn(TAG, "removeFoldOrTabletDivider root is null");
            return;
        }
        View magazineSettingsList = view.findViewById(android.R.id.list);
        if (magazineSettingsList instanceof ListView) {
            ListView lv = (ListView) magazineSettingsList;
            lv.setDivider(null);
            lv.setPaddingRelative(lv.getPaddingStart(), lv.getPaddingTop(),
                    lv.getPaddingEnd(), 0);
        }
    }

    private void updateMagazineUnlock(boolean isEnableUpdate) {
        // Settings writes use the application context from AppContext rather than the fragment's
        // context field.
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.warn(TAG, "updateMagazineUnlock context == null");
            return;
        }
        Logger.info(TAG, "updateMagazineUnlock, isEnableUpdate:" + isEnableUpdate);

        HiAd.getInstance(this.context).enableUserInfo(isEnableUpdate);
        MagazineUtils2.setMagazineEnableState(context, isEnableUpdate, true);
        MagazineListenerRegistry.notifyListeners();
        // Enabling also turns picture updates on. Disabling turns picture queries off in the
        // database unless shouldKeepPictureQuery says to keep them.
        if (isEnableUpdate) {
            MagazineUtils2.setPictureUpdateEnabled(context, isEnableUpdate);
        } else if (!MagazineUtils2.shouldKeepPictureQuery()) {
            MagazineDbHelper.getInstance().setPictureQueryEnabled(context, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // load the preferences from an XML resource
        addPreferencesFromResource(R.xml.magazine_unlock_update_preference);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            context = getActivity();
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if ("enable_magazinelock".equals(
                preference.getKey())) {
            boolean isEnableUpdate =  (Boolean) newValue;
            // Turning the magazine on is refused with a toast while wallpaper changes are blocked.
            if (isEnableUpdate && context != null) {
                int id = 0;
                // If the resource name is not found in that package, getIdentifier returns 0, so
                // no toast is shown and the change goes through.
                if (MagazineUtils2.isChangeWallpaperDisabled()) {
                    id = context.getResources().getIdentifier(
                            TOAST_WALLPAPER_RES_NAME, "string", ANDROIDHWEXT_PACKAGE);
                } else if (SystemPropertiesEx.getBoolean(PROP_WALLPAPER_CHANGE_DISABLED, false)) {
                    id = R.string.magazine_unlock_disabled_in_ecota;
                } else {
                    Logger.debug(TAG, "do not showing toast.");
                }
                if (id != 0) {
                    Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
                    // Returning false rejects the change, so the switch stays off. Turning the
                    // switch off is never blocked.
                    return false;
                }
            }
            // Start or stop the ad and picture updates.
            updateMagazineUnlock(isEnableUpdate);
        }
        // Keys other than the magazine switch are accepted unchanged.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isMagazineEnable = MagazineUtils2.isMagazineEnabled(context);
        Preference preference = findPreference("enable_magazinelock");
        // Everything in this block, including the divider removal, is skipped when the preference
        // is missing or is not a SwitchPreference.
        if (preference instanceof SwitchPreference) {
            SwitchPreference switchPre = (SwitchPreference) preference;
            switchPre.setChecked(isMagazineEnable);
            if (context != null) {
                // Sync the switch with the stored magazine lock setting
                switchPre.setChecked(MagazineLockUtil.isMagazineSwitchOnGlobal(context.getContentResolver()));
                Logger.info(TAG, "onResume setMagazineEnable, isMagazineEnable:" + isMagazineEnable);
                MagazineUtils2.setMagazineEnableState(context, isMagazineEnable, false);
            }
            preference.setOnPreferenceChangeListener(this);
            // When isSummaryHidden is true, the summary line under the switch is cleared.
            if (MagazineUtils2.isSummaryHidden()) {
                preference.setSummary(null);
            }
            removeFoldOrTabletDivider();
        }
        refreshListLayout();
        // In simple mode the switch is disabled, and a toast explaining why is shown on every
        // resume.
        if (context != null && preference != null && MagazineLockUtil.isSimpleModeEnabled()) {
            preference.setEnabled(false);
            Toast.makeText(context, R.string.magazine_lock_not_available_in_simple_mode,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
