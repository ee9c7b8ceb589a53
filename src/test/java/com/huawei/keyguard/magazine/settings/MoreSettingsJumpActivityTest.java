package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The system settings' entry opens the picture manager for its key, the extra services otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsJumpActivityTest {
    @Test
    public void opensThePageOfTheKey() {
        Intent intent = new Intent().putExtra("extra_setting_key", "hwmagazine_settings");
        MoreSettingsJumpActivity activity = Robolectric.buildActivity(MoreSettingsJumpActivity.class, intent)
                .setup().get();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MagazineUnlockPicMgrActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        MoreSettingsJumpActivity other = Robolectric.buildActivity(MoreSettingsJumpActivity.class, new Intent())
                .setup().get();
        assertEquals(MagazineExtraServiceActivity.class.getName(),
                Shadows.shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
