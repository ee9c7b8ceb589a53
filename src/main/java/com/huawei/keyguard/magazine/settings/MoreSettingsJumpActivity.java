/*
 * Acts as a trampoline. It reads a string extra naming the wanted settings page, starts the
 * picture manager activity for the magazine key or the extra service activity for anything else,
 * and finishes itself at once. An intent flagged by hasIntentBomb is dropped before any extra is
 * read.
 */
package com.huawei.keyguard.magazine.settings;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.keyguard.BaseActivity;

import java.util.Optional;

import unnamed.Logger;
import unnamed.ActivityUtils;
import unnamed.ActivityIntents;
import androidx.annotation.Nullable;

/**
 * Magazine extra service jump activity
 *
 */
public class MoreSettingsJumpActivity extends BaseActivity {
    private static final String TAG = "MoreSettingsJumpActivity";
    private static final String EXTRA_SETTING_KEY = "extra_setting_key";
    private static final String SETTINGS_KEY_MAGAZINE = "hwmagazine_settings";

    /**
     * Static so that it can serve as the method reference in the Optional chain below.
     */
    private static String getExtraSettingKey(Intent intent) {
        return intent.getStringExtra(EXTRA_SETTING_KEY);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leave at once when the intent carries malformed extras
        if (ActivityIntents.hasIntentBomb(getIntent())) {
            // Calling finish() does not end onCreate, so the return below is what stops the extras
            // from being read.
            finish();
            Logger.error(TAG, "onCreate, has intend bomb");
            return;
        }
        try {
            // A null intent or a missing extra yields "", which routes to the extra service
            // activity.
            String extraSettingKey = Optional.ofNullable(getIntent())
                    .map(MoreSettingsJumpActivity::getExtraSettingKey)
                    .orElse("");
            Logger.info(TAG, "the extraSettingKey is " + extraSettingKey);
            Intent settingsIntent;
            if (SETTINGS_KEY_MAGAZINE.equals(extraSettingKey)) {
                settingsIntent = new Intent(this, MagazineUnlockPicMgrActivity.class);
            } else {
                settingsIntent = new Intent(this, MagazineExtraServiceActivity.class);
            }
            ActivityUtils.startActivitySafely(this, settingsIntent);
            finish();
        } catch (Throwable err) {
            Logger.warn(TAG, "get intentFromSettings exception");
        }
    }
}
