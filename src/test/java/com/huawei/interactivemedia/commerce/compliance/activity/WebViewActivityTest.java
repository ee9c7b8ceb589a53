package com.huawei.interactivemedia.commerce.compliance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.huawei.interactivemedia.commerce.compliance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The compliance web page started with its intent: the "url" extra is loaded, other schemes are not.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static WebView start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return activity.findViewById(R.id.content_webview);
    }

    @Test
    public void loadsThePrivacyUrlOfItsIntent() {
        WebView webView = start("https://privacy.example.test/app/statement.html");

        assertEquals("https://privacy.example.test/app/statement.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void refusesAUrlThatIsNotHttp() {
        WebView webView = start("file:///data/data/com.huawei.magazine/shared_prefs/a.xml");

        assertNull(shadowOf(webView).getLastLoadedUrl());
    }
}
