package com.huawei.interactivemedia.commerce.ads.nativead.api.view.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInfoBean;
import unnamed.NativeAdImpl;

/**
 * The button of an app store ad shows the state of its app: download while it is missing, open
 * once installed, reserve for an app that can only be reserved.
 */
@RunWith(RobolectricTestRunner.class)
public class ImNativeAdButtonV2Test {
    private static final String PACKAGE = "com.example.sunrise.game";

    private static ImNativeAdButtonV2 button(int interactType) {
        Context context = RuntimeEnvironment.getApplication();
        NativeAdImpl ad = new NativeAdImpl();
        ad.setDspType(2);
        ad.setInteractType(interactType);
        AppInfoBean app = new AppInfoBean();
        app.setPackageName(PACKAGE);
        app.setAppId("C1001");
        ad.setAppInfo(app);
        ImNativeAdButtonV2 button = new ImNativeAdButtonV2(context);
        button.buttonStyle(ButtonStyle.builder(context).build())
                .imNativeView(new ImNativeView(context))
                .imNativeAd(ad)
                .init();
        return button;
    }

    private static CharSequence shownText(ImNativeAdButtonV2 button) {
        ViewGroup holder = (ViewGroup) button.getChildAt(0);
        return ((TextView) holder.getChildAt(0)).getText();
    }

    @Test
    public void appAdDownloadsUntilTheAppIsInstalled() {
        assertTrue(button(1).isNeedDownload());

        PackageInfo installed = new PackageInfo();
        installed.packageName = PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        ImNativeAdButtonV2 button = button(1);

        assertFalse(button.isNeedDownload());
        assertEquals("Open", shownText(button).toString());
    }

    @Test
    public void reserveAdOffersReservation() {
        ImNativeAdButtonV2 button = button(4);

        assertFalse(button.isNeedDownload());
        assertEquals("Reserve", shownText(button).toString());
        assertEquals(0, button.getReserveStatus());
    }

    @Test
    public void buttonTextShrinksNoFurtherThanItsNineSpFloor() {
        ButtonTextStyle style = new ButtonTextStyle(RuntimeEnvironment.getApplication());
        style.setText("Download");
        style.setTextSize(12.5F);

        // with no room at all the text shrinks step by step and stops at its floor
        assertEquals(9.0F, ButtonTextUtils.getAdaptiveButtonTextSize(1, 0, style), 0.0F);
    }
}
