package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.ref.WeakReference;
import java.util.function.BooleanSupplier;

/**
 * What each settings switch changes: the picture update and video auto-play modes against the
 * network, the magazine switch's Wi-Fi update, and when the agreement is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSwitchRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pictureUpdateModeDecidesByNetwork() throws InterruptedException {
        // {mode, unmetered Wi-Fi, metered Wi-Fi, mobile data}
        boolean[][] expected = {{true, true, true}, {true, false, false}, {false, false, false}};
        for (int mode = 0; mode < expected.length; mode++) {
            MagazinePreferences.setAutoUpdateMode(app, mode);
            final int stored = mode;
            awaitStored(() -> MagazinePreferences.getAutoUpdateMode(app) == stored);
            network(true, false);
            assertEquals("mode " + mode, expected[mode][0], MagazinePreferences.needAutoUpdatePic(app));
            network(true, true);
            assertEquals("mode " + mode, expected[mode][1], MagazinePreferences.needAutoUpdatePic(app));
            network(false, true);
            assertEquals("mode " + mode, expected[mode][2], MagazinePreferences.needAutoUpdatePic(app));
        }
    }

    @Test
    public void videoAutoPlayModeDecidesByNetwork() throws InterruptedException {
        boolean[][] expected = {{true, true, true}, {true, false, false}, {false, false, false}};
        WeakReference<Context> context = new WeakReference<>(app);
        for (int mode = 0; mode < expected.length; mode++) {
            MagazinePreferences.setAutoPlayMode(app, mode);
            final int stored = mode;
            awaitStored(() -> MagazinePreferences.getAutoPlayMode(app) == stored);
            network(true, false);
            assertEquals("mode " + mode, expected[mode][0], VideoAutoPlayManager.getInstance().canAutoPlay(context));
            network(true, true);
            assertEquals("mode " + mode, expected[mode][1], VideoAutoPlayManager.getInstance().canAutoPlay(context));
            network(false, true);
            assertEquals("mode " + mode, expected[mode][2], VideoAutoPlayManager.getInstance().canAutoPlay(context));
        }
    }

    @Test
    public void switchingTheMagazineOnTurnsWifiUpdateOnAndOffKeepsIt() {
        MagazineUtils2.setWifiAutoUpdate(app, false);
        MagazineUtils2.setMagazineEnable(app, false);
        assertFalse(MagazineUtils2.isMagazineEnabled(app));
        assertFalse(MagazineUtils2.isWifiAutoUpdate(app));

        MagazineUtils2.setMagazineEnable(app, true);
        assertTrue(MagazineUtils2.isMagazineEnabled(app));
        assertTrue(MagazineUtils2.isWifiAutoUpdate(app));

        MagazineUtils2.setMagazineEnable(app, false);
        assertTrue(MagazineUtils2.isWifiAutoUpdate(app));
    }

    @Test
    public void theAgreementIsAskedOnceAndOnlyInChina() throws InterruptedException {
        ShadowSystemProperties.override("ro.product.locale.region", "FR");
        assertFalse(MagazineUtils.isUserAgreementRequired());
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        assertTrue(MagazineUtils.isUserAgreementRequired());

        MagazineDbHelper.getInstance().setUserAgreementState(app, false);
        awaitStored(() -> !MagazineUtils.isUserAgreementRequired());
    }

    /**
     * @param wifi Wi-Fi rather than mobile data
     * @param metered whether the network is metered
     */
    private void network(boolean wifi, boolean metered) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI
                : NetworkCapabilities.TRANSPORT_CELLULAR);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (!metered) {
            Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
    }

    /**
     * Waits for a setting to be stored: the app's preferences write in the background.
     */
    private static void awaitStored(BooleanSupplier stored) throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000L;
        while (!stored.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(stored.getAsBoolean());
    }
}
