package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import unnamed.MagazinePreferences;

/**
 * The picture update screen stores the mode picked and shows it when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class PicAutoUpdateSettingActivityTest {
    @Test
    public void theModePickedIsStoredAndShown() throws InterruptedException {
        PicAutoUpdateSettingActivity activity =
                Robolectric.buildActivity(PicAutoUpdateSettingActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.radiobutton_open)).isChecked());

        activity.findViewById(R.id.ll_update_wifi).performClick();
        awaitStored(() -> MagazinePreferences.getAutoUpdateMode(activity) == MagazinePreferences.AUTO_UPDATE_WIFI_ONLY);

        PicAutoUpdateSettingActivity again =
                Robolectric.buildActivity(PicAutoUpdateSettingActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.radiobutton_only_wifi)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.radiobutton_open)).isChecked());
    }

    /**
     * Waits for a choice to be stored: the app's preferences write in the background.
     */
    private static void awaitStored(BooleanSupplier stored) throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000L;
        while (!stored.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(stored.getAsBoolean());
    }
}
