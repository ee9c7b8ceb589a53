package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import unnamed.MagazinePreferences;

/**
 * The picture update screen stores the mode picked by a tap on its circle and shows it when opened
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class PicAutoUpdateSettingActivityTest {
    @Test
    public void theModePickedIsStoredAndShown() throws InterruptedException {
        PicAutoUpdateSettingActivity activity =
                Robolectric.buildActivity(PicAutoUpdateSettingActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.radiobutton_open)).isChecked());

        tap(activity.findViewById(R.id.radiobutton_only_wifi));
        assertFalse(((RadioButton) activity.findViewById(R.id.radiobutton_open)).isChecked());
        awaitStored(() -> MagazinePreferences.getAutoUpdateMode(activity) == MagazinePreferences.AUTO_UPDATE_WIFI_ONLY);

        PicAutoUpdateSettingActivity again =
                Robolectric.buildActivity(PicAutoUpdateSettingActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.radiobutton_only_wifi)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.radiobutton_open)).isChecked());
    }

    /**
     * Taps the middle of the view as a finger does, through the window.
     */
    static void tap(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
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
