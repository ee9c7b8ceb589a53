/*
 * Reads and writes an on/off switch for the magazine lock screen, which is kept both in global
 * system settings and in the app's SharedPreferences. When simple UI mode is on, found through a
 * system property plus the current configuration, both read methods report the switch as off.
 * setMagazineSwitch writes the switch under two keys to both stores. For a user change it also
 * records the change and passes it on to the dependent features through setMagazineFeatures.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.RemoteException;
import android.provider.Settings;

import com.huawei.android.app.ActivityManagerEx;
import com.huawei.android.content.res.ConfigurationEx;
import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.android.util.NoExtAPIException;

public class MagazineLockUtil {
    /**
     * The same key is used in global settings and in the preferences file.
     */
    private static final String KEY_MAGAZINE_LOCK_FEATURE = "enable_magazinelock_feature";
    private static final String KEY_MAGAZINE_LOCK = "enable_magazinelock";
    private static final String KEY_WIFI_AUTO_UPDATE = "wifi_auto_update";
    private static final String PROP_NEW_SIMPLE = "ro.config.hw_newsimple";
    private static final int MODE_SIMPLE = 5;
    private static final String TAG = "LaunchModeUtil";
    private static final int VALUE_OFF = 0;
    private static final int VALUE_ON = 1;

    private MagazineLockUtil() {
    }

    public static boolean isMagazineSwitchOnGlobal(ContentResolver resolver) {
        boolean isSimpleMode = isSimpleModeEnabled();
        boolean isChangeWallpaperDisabled = MagazineUtils2.isChangeWallpaperDisabled();
        if (isSimpleMode || isChangeWallpaperDisabled) {
            Logger.warn(TAG, "isMagazineSwitchOn : " + isSimpleMode + ", isChangeWallpaperDisabled : " + isChangeWallpaperDisabled);
            return false;
        }
        // An unset global value defaults to on, so the switch counts as on until something writes
        // 0.
        boolean status = Settings.Global.getInt(resolver, KEY_MAGAZINE_LOCK_FEATURE, VALUE_ON) == VALUE_ON;
        Logger.info(TAG, "isMagazineSwitchOnFromGlobalSettings status: " + status);
        return status;
    }


    public static boolean isMagazineSwitchOnFromPrefs(SharedPreferences pref) {
        if (isSimpleModeEnabled()) {
            return false;
        }
        if (pref == null) {
            Logger.warn(TAG, "isMagazineSwitchOnFromSharedPreferences, SharedPreferences is null");
            return false;
        }
        // If the main key was never written but the Wi-Fi update key exists, that key's value
        // decides; with neither key the switch defaults to on.
        if (!pref.contains(KEY_MAGAZINE_LOCK) && pref.contains(KEY_WIFI_AUTO_UPDATE)) {
            return pref.getBoolean(KEY_WIFI_AUTO_UPDATE, true);
        }
        return pref.getBoolean(KEY_MAGAZINE_LOCK, true);
    }

    public static boolean isSimpleModeEnabled() {
        // Without this property the configuration is never queried, so the remote call below is
        // skipped.
        if (!SystemPropertiesEx.getBoolean(PROP_NEW_SIMPLE, false)) {
            Logger.info(TAG, "not support new simple mode");
            return false;
        }
        try {
            Configuration extConfig = new Configuration();
            // The current configuration is copied into a fresh Configuration and wrapped to read
            // the simple UI mode; a remote or missing-API failure counts as not simple.
            extConfig.updateFrom(ActivityManagerEx.getConfiguration());
            int modeSwitch = new ConfigurationEx(extConfig).getSimpleuiMode();
            return modeSwitch == MODE_SIMPLE;
        } catch (RemoteException | NoExtAPIException e) {
            Logger.error(TAG, "get simple mode switch error");
            return false;
        }
    }

    /**
     * Turns the dependent features 100070-100073 on (where supported) or off together with the switch.
     */
    public static void setMagazineFeatures(boolean contentValue) {
        // Turning on enables only the features whose support check passes, while turning off
        // clears all four without checking support.
        if (contentValue) {
            if (MagazineUtils2.isLockerFeatureSupported(AppContextHolder.getContext())) {
                MagazineUtils2.setFeatureState(100073, true);
            }
            if (MagazineUtils2.isTransPhaseSupported(AppContextHolder.getContext())) {
                MagazineUtils2.setFeatureState(100071, true);
            }
            if (MagazineUtils2.isTransTimeSupported(AppContextHolder.getContext())) {
                MagazineUtils2.setFeatureState(100072, true);
            }
            if (MagazineUtils2.isTransSupported(AppContextHolder.getContext())) {
                MagazineUtils2.setFeatureState(100070, true);
            }
        } else {
            MagazineUtils2.setFeatureState(100073, false);
            MagazineUtils2.setFeatureState(100071, false);
            MagazineUtils2.setFeatureState(100072, false);
            MagazineUtils2.setFeatureState(100070, false);
        }
    }


    private static void updateMagazineSwitch(ContentResolver resolver, SharedPreferences pref, String key, boolean status) {
        // Both stores get the same value, so readers of either one agree; apply writes the
        // preference asynchronously.
        Settings.Global.putInt(resolver, key, status ? VALUE_ON : VALUE_OFF);
        pref.edit().putBoolean(key, status).apply();
        Logger.info(TAG, "updateMagazineSwitch key: " + key + ", status: " + (status ? VALUE_ON : VALUE_OFF));
    }


    public static boolean setMagazineSwitch(ContentResolver resolver, SharedPreferences pref, boolean status, boolean isChange) {
        boolean isSimpleMode = isSimpleModeEnabled();
        boolean isChangeWallpaperDisabled = MagazineUtils2.isChangeWallpaperDisabled();
        // The write is rejected only when simple mode is on and wallpaper change is not disabled,
        // returning false without touching either store.
        if (isSimpleMode && !isChangeWallpaperDisabled) {
            Logger.warn(TAG, "simple mode switch : " + isSimpleMode + ", change wallpaper disabled : " + isChangeWallpaperDisabled);
            return false;
        }
        if (pref == null) {
            return false;
        }
        // This is read before the updates below, so the returned value is the stored state before
        // this call, or false if it was never stored.
        boolean formerStatus = pref.getBoolean(KEY_MAGAZINE_LOCK_FEATURE, false);
        updateMagazineSwitch(resolver, pref, KEY_MAGAZINE_LOCK_FEATURE, status);
        updateMagazineSwitch(resolver, pref, KEY_MAGAZINE_LOCK, status);
        // Only a user-driven change also writes the user setting, calls recordSwitchState twice
        // and passes the new state to the dependent features.
        if (isChange) {
            Settings.Global.putInt(resolver, "user_enable_magazine_lock_feature", status ? VALUE_ON : VALUE_OFF);
            MagazineUtils2.recordSwitchState(1, status);
            MagazineUtils2.recordSwitchState(10491, status);
            setMagazineFeatures(status);
        }
        return formerStatus ? true : false;
    }
}
