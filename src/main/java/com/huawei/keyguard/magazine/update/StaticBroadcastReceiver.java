/*
 * Handles manifest broadcasts for the magazine lock screen. onReceive dispatches on the action to
 * restore default preferences, migrate legacy files, or start XML parsing on a background thread,
 * and it only logs the rest. The two migration flags are read for every broadcast but used only by
 * the folder-migration branch. Restored values go to the com.android.keyguard_preferences file.
 */
package com.huawei.keyguard.magazine.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;

import com.huawei.keyguard.database.LegacyFileTranslator;
import com.huawei.keyguard.support.magazine.MagazineXmlParser;
import com.huawei.magazine.R;

import unnamed.Logger;
import unnamed.MagazineUtils2;

public class StaticBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "StaticBroadcastReceiver";

    private static final boolean ENABLED_FLAG = true;

    private static final String INIT_MAGAZINE_ACTION = "com.android.keyguard.init_magazine";
    private static final String PARSE_XML_ACTION = "com.android.keyguard.parse_xml";

    private static final String MIGRATE_FOLDER_ACTION = "com.huawei.android.keyguard.migrateFolder";

    private static final String RESTORE_DEFAULT_SETTINGS_ACTION = "com.android.huawei.RESTORE_DEFAULT_SETTINGS";

    private static final String AUTO_DOWNLOAD_SETTING = "magazine_unlock_auto_download";

    private static final String CLEAR_EXPIRED_FILE_KEY = "clear_expired_file";

    private static final int THIRTY_SIX_HOURS_MILLIS = 36 * 60 * 60 * 1000;

    private static final int AUTO_DOWNLOAD_ON = 1;

    public static final String SEND_CONNECTIVITY_ACTION = "com.android.keyguard.magazineunlock.SEND_CONNECTIVITY";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger.warn(TAG, "onReceive, context or intent is null");
            return;
        }

        String action = intent.getAction();
        Logger.info(TAG, "onReceive action:" + action);
        boolean isMigrateDataAlarmOn = LegacyFileTranslator.getInstance(context).isMigrateDataAlarmOn();
        boolean isMoveFileFinished = MagazineUtils2.isMoveFileFinished(context);
        // Wallpaper changes are matched ignoring case, unlike the other actions.
        if (Intent.ACTION_WALLPAPER_CHANGED.equalsIgnoreCase(action)) {
            Logger.warn(TAG, "ACTION_WALLPAPER_CHANGED do nothing");
        } else if (RESTORE_DEFAULT_SETTINGS_ACTION.equals(action)) {
            // A settings restore resets two stored preferences: Wi-Fi auto update, taken from the
            // global setting, and expired-file cleanup, taken from its resource default.
            setWifiAutoUpdateStatus(context);
            resetExpiredFileSetting(context);
        } else if (SEND_CONNECTIVITY_ACTION.equals(action)) {
            Logger.info(TAG, "autoCheckUpdate");
        } else if (MIGRATE_FOLDER_ACTION.equals(action)) {
            moveFilesIfNeeded(context, isMigrateDataAlarmOn, isMoveFileFinished);
        } else if (PARSE_XML_ACTION.equals(action)) {
            // The flag is raised on the receiver's thread before parseXml starts, so it is already
            // set when onReceive returns.
            MagazineUtils2.setXmlParsing(true);
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    MagazineXmlParser.getInstance().parseXml(context);
                }
            });
        } else {
            Logger.warn(TAG, "no action match");
        }
    }

    /**
     * Either flag blocks the move; files are moved and database paths updated only when both are
     * false.
     */
    private void moveFilesIfNeeded(Context context, boolean isMigrateDataAlarmOn, boolean isMoveFileFinished) {
        // Should not move file and update path
        if (isMigrateDataAlarmOn || isMoveFileFinished) {
            Logger.debug(TAG, "should not move file and update path");
            return;
        }
        LegacyFileTranslator.getInstance(context).moveFileAndUpdateDbPath();
    }

    private void resetExpiredFileSetting(Context context) {
        boolean defaultValue = context.getResources().getBoolean(R.bool.deleteExpiredFile_default_value);
        SharedPreferences preferences = context.getSharedPreferences("com.android.keyguard_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(CLEAR_EXPIRED_FILE_KEY, defaultValue);
        // commit writes synchronously, so the value is stored by the time onReceive returns.
        editor.commit();
    }

    private void setWifiAutoUpdateStatus(Context context) {
        if (context == null) {
            Logger.warn(TAG, "setWifiAutoUpdateStatus context is null");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.android.keyguard_preferences", Context.MODE_PRIVATE);
        // Falls back to on when the global setting can't be read, for example when it was never
        // written and getInt throws.
        int autoDownloadValue = AUTO_DOWNLOAD_ON;
        try {
            autoDownloadValue = Settings.Global.getInt(context.getContentResolver(), AUTO_DOWNLOAD_SETTING);
        } catch (Exception e) {
            Logger.error(TAG, "get autoDownloadValue exception");
        }
        Logger.info(TAG, "autoDownloadValue is " + autoDownloadValue);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the value 1 means on; 0 or any other stored value sets wifi_auto_update to false.
        editor.putBoolean("wifi_auto_update", autoDownloadValue == AUTO_DOWNLOAD_ON);
        editor.commit();
    }

}
