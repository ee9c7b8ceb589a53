package com.huawei.keyguard.magazine.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Restoring the phone's default settings resets the magazine's Wi-Fi update and expired-picture
 * settings from the system's own values.
 */
@RunWith(RobolectricTestRunner.class)
public class StaticBroadcastReceiverTest {
    @Test
    public void restoringDefaultsResetsTheUpdateSettings() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("com.android.keyguard_preferences", 0);
        prefs.edit().putBoolean("wifi_auto_update", true).putBoolean("clear_expired_file", true).commit();
        Settings.Global.putInt(app.getContentResolver(), "magazine_unlock_auto_download", 0);

        app.sendBroadcast(new Intent("com.android.huawei.RESTORE_DEFAULT_SETTINGS").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        assertFalse(prefs.getBoolean("wifi_auto_update", true));
        boolean expected = app.getResources().getBoolean(R.bool.deleteExpiredFile_default_value);
        assertTrue(prefs.getBoolean("clear_expired_file", !expected) == expected);
    }
}
