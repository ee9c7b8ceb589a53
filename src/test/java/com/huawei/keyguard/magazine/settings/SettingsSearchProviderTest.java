package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings search asks whether the magazine's entries may be found; outside the Chinese
 * region they may not.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSearchProviderTest {
    @Test
    public void entriesAreNotSearchableOutsideTheRegion() {
        SettingsSearchProvider provider = Robolectric.setupContentProvider(SettingsSearchProvider.class,
                "com.huawei.magazine.settings.search");
        Bundle answer = provider.call("checkResIsSupportToSearch", "Ads", null);
        assertFalse(answer.getBoolean("IS_SUPPORT", true));
        assertNull(provider.call("checkResIsSupportToSearch", "", null));
        assertNull(provider.call("other", "Ads", null));
    }
}
