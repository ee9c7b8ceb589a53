package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import unnamed.MagazineUtils;
import unnamed.MagazineUtils2;

/**
 * The agreement dialog, answered yes, switches the magazine and its Wi-Fi update on; answered no,
 * it leaves the magazine off and keeps that it was asked.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementDialogActivityTest {
    @Test
    public void theAnswerDecidesTheMagazine() {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        Application app = RuntimeEnvironment.getApplication();
        MagazineUtils2.setMagazineEnableState(app, false, true);
        MagazineUtils2.setWifiAutoUpdate(app, false);
        assertTrue(MagazineUtils.isUserAgreementRequired());

        assertTrue(answer(true).isFinishing());
        assertTrue(MagazineUtils2.isMagazineEnabled(app));
        assertTrue(MagazineUtils2.isWifiAutoUpdate(app));

        answer(false);
        assertFalse(MagazineUtils2.isMagazineEnabled(app));
        assertFalse(MagazineUtils.isUserAgreementRequired());
    }

    private static UserAgreementDialogActivity answer(boolean yes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementDialogActivity.class)
                .putExtra("enable_magazinelock_feature", yes);
        return Robolectric.buildActivity(UserAgreementDialogActivity.class, intent).setup().get();
    }
}
