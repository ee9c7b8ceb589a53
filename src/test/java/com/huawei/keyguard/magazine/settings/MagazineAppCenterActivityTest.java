package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.huawei.magazine.R;
import com.huawei.magazine.server.ContentServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The app distribution page loads the app center that the route service names, for this app, over https only.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineAppCenterActivityTest {
    private static final String APP_CENTER_SETTING = "grs.com.android.keyguard.downloadservice.APPCENTER";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(APP_CENTER_SETTING);
    }

    @Test
    public void loadsTheAppCenterOverHttpsOnly() throws Exception {
        try (ContentServer server = ContentServer.start(folder.getRoot(), 0)) {
            server.pointRouteServiceHere();
            assertNull(Shadows.shadowOf(webView()).getLastLoadedUrl());

            String appCenter = server.getBaseUrl().replace("http://", "https://") + "appcenter";
            System.setProperty(APP_CENTER_SETTING, appCenter);
            assertEquals(appCenter + "?mediaPackageName=com.huawei.magazine",
                    Shadows.shadowOf(webView()).getLastLoadedUrl());
        }
    }

    private static WebView webView() {
        MagazineAppCenterActivity activity = Robolectric.buildActivity(MagazineAppCenterActivity.class).setup().get();
        return (WebView) ((ViewGroup) activity.findViewById(R.id.ll_webview)).getChildAt(0);
    }
}
