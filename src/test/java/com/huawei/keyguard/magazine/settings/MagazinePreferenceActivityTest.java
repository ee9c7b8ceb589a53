package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.function.BooleanSupplier;

import unnamed.MagazineUtils2;

/**
 * The magazine switch of the settings screen, tapped, goes through the agreement and turns the
 * magazine off and on again, and the subscription row goes and comes back with it; the subscription
 * row, named apart from the switch, opens the picture manager; the delete switch is stored where
 * the code that deletes expired pictures reads it; a screen restored after recreation shows the
 * switch as stored when the user comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazinePreferenceActivityTest {
    @Test
    public void theMagazineSwitchTurnsTheMagazineOffAndOn() {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        MagazinePreferenceActivity activity =
                Robolectric.buildActivity(MagazinePreferenceActivity.class).setup().get();
        PreferenceFragment fragment =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(MagazineUtils2.isMagazineEnabled(RuntimeEnvironment.getApplication()));
        assertNotNull(fragment.findPreference("magazine_subscription"));

        tap(fragment, "enable_magazinelock");
        assertFalse(MagazineUtils2.isMagazineEnabled(RuntimeEnvironment.getApplication()));
        assertNull(fragment.findPreference("magazine_subscription"));

        tap(fragment, "enable_magazinelock");
        assertTrue(MagazineUtils2.isMagazineEnabled(RuntimeEnvironment.getApplication()));
        assertNotNull(fragment.findPreference("magazine_subscription"));
    }

    @Test
    public void theSubscriptionRowIsNamedApartFromTheSwitchAndOpensThePictureManager() {
        MagazinePreferenceActivity activity =
                Robolectric.buildActivity(MagazinePreferenceActivity.class).setup().get();
        PreferenceFragment fragment =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertNotEquals(fragment.findPreference("enable_magazinelock").getTitle().toString(),
                fragment.findPreference("magazine_subscription").getTitle().toString());

        tap(fragment, "magazine_subscription");
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MagazineUnlockPicMgrActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theDeleteSwitchIsSeenByItsReader() throws InterruptedException {
        MagazinePreferenceActivity activity =
                Robolectric.buildActivity(MagazinePreferenceActivity.class).setup().get();
        PreferenceFragment fragment =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        awaitStored(() -> MagazineUtils2.isClearExpiredFile(activity));

        tap(fragment, "clear_expired_file");
        awaitStored(() -> !MagazineUtils2.isClearExpiredFile(activity));
    }

    @Test
    public void aRestoredScreenShowsTheSwitchAsStoredOnReturn() {
        ActivityController<MagazinePreferenceActivity> controller =
                Robolectric.buildActivity(MagazinePreferenceActivity.class).setup();
        controller.recreate();
        PreferenceFragment fragment = (PreferenceFragment) controller.get().getFragmentManager()
                .findFragmentById(android.R.id.content);
        TwoStatePreference magazineSwitch = (TwoStatePreference) fragment.findPreference("enable_magazinelock");
        assertTrue(magazineSwitch.isChecked());

        MagazineUtils2.setMagazineEnableState(RuntimeEnvironment.getApplication(), false, true);
        controller.pause().resume();
        assertFalse(magazineSwitch.isChecked());
    }

    @Test
    public void theWifiUpdateSwitchIsShownWhileTheMagazineIsOn() {
        MagazinePreferenceActivity activity =
                Robolectric.buildActivity(MagazinePreferenceActivity.class).setup().get();
        PreferenceFragment fragment =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(MagazineUtils2.isMagazineEnabled(RuntimeEnvironment.getApplication()));
        SwitchPreference wifi = (SwitchPreference) fragment.findPreference("wifi_auto_update");
        assertNotNull(wifi);
        boolean checked = wifi.isChecked();

        tap(fragment, "wifi_auto_update");
        assertEquals(!checked, wifi.isChecked());
    }

    @Test
    public void theWifiUpdateSwitchTurnedOffStaysOffOnReturn() {
        ActivityController<MagazinePreferenceActivity> controller =
                Robolectric.buildActivity(MagazinePreferenceActivity.class).setup();
        PreferenceFragment fragment = (PreferenceFragment) controller.get().getFragmentManager()
                .findFragmentById(android.R.id.content);
        SwitchPreference wifi = (SwitchPreference) fragment.findPreference("wifi_auto_update");
        assertTrue(wifi.isChecked());

        tap(fragment, "wifi_auto_update");
        controller.pause().resume();
        assertFalse(wifi.isChecked());
        assertFalse(MagazineUtils2.isWifiAutoUpdate(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theWifiUpdateChoiceIsKeptWhenTheMagazineIsTurnedOnElsewhere() {
        MagazineUtils2.setWifiAutoUpdate(RuntimeEnvironment.getApplication(), false);
        MagazineUtils2.setMagazineEnableState(RuntimeEnvironment.getApplication(), false, true);
        ActivityController<MagazinePreferenceActivity> controller =
                Robolectric.buildActivity(MagazinePreferenceActivity.class).setup();
        PreferenceFragment fragment = (PreferenceFragment) controller.get().getFragmentManager()
                .findFragmentById(android.R.id.content);
        assertNull(fragment.findPreference("wifi_auto_update"));

        MagazineUtils2.setMagazineEnableState(RuntimeEnvironment.getApplication(), true, true);
        controller.pause().resume();
        assertFalse(((SwitchPreference) fragment.findPreference("wifi_auto_update")).isChecked());
        assertFalse(MagazineUtils2.isWifiAutoUpdate(RuntimeEnvironment.getApplication()));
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

    private static void tap(PreferenceFragment fragment, String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }
}
