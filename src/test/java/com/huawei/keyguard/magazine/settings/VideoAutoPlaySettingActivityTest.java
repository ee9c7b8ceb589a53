package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.RadioButton;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import unnamed.MagazinePreferences;

/**
 * Video auto-play switched off by a tap on its circle stops the videos from playing by themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAutoPlaySettingActivityTest {
    @Test
    public void offStopsAutoPlay() throws InterruptedException {
        VideoAutoPlaySettingActivity activity =
                Robolectric.buildActivity(VideoAutoPlaySettingActivity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
        assertTrue(MagazinePreferences.canAutoPlayNow(activity));

        PicAutoUpdateSettingActivityTest.tap(activity.findViewById(R.id.radiobutton_close));

        assertTrue(((RadioButton) activity.findViewById(R.id.radiobutton_close)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.radiobutton_open)).isChecked());
        awaitStored(() -> MagazinePreferences.isAutoPlayOff(activity));
        assertFalse(MagazinePreferences.canAutoPlayNow(activity));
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
