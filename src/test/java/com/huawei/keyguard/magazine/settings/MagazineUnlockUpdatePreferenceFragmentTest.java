package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MagazineUtils2;

/**
 * The magazine switch at the top of the subscription page turns the magazine off and on.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineUnlockUpdatePreferenceFragmentTest {
    @Test
    public void theSwitchTurnsTheMagazineOffAndOn() {
        Application app = RuntimeEnvironment.getApplication();
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(R.id.magazine_unlock_update_fragment);
        SwitchPreference magazineSwitch = (SwitchPreference) fragment.findPreference("enable_magazinelock");
        assertTrue(magazineSwitch.isChecked());

        tap(fragment, magazineSwitch);
        assertFalse(magazineSwitch.isChecked());
        assertFalse(MagazineUtils2.isMagazineEnabled(app));

        tap(fragment, magazineSwitch);
        assertTrue(MagazineUtils2.isMagazineEnabled(app));
    }

    private static void tap(PreferenceFragment fragment, Preference preference) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + preference.getKey());
    }
}
