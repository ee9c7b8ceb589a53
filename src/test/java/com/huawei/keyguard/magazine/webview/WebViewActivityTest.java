package com.huawei.keyguard.magazine.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.magazine.R;
import com.huawei.magazine.server.ContentServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.ComplainHelper;

/**
 * The complaint page, opened from the magazine's menu, loads the complaint address of the settings
 * only where the content server's white list lets it through.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String COMPLAIN_SETTING = "grs.com.android.keyguard.downloadservice.COMPLAIN";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(COMPLAIN_SETTING);
    }

    @Test
    public void opensTheComplaintPageOnlyWhereWhiteListed() throws Exception {
        File list = new File(folder.getRoot(), "whiteDomains.json");
        Files.write(list.toPath(), "[\"elsewhere.test\"]".getBytes(StandardCharsets.UTF_8));
        System.setProperty(COMPLAIN_SETTING, "https://help.complain.test/complain");
        try (ContentServer server = ContentServer.start(folder.getRoot(), 0)) {
            server.pointRouteServiceHere();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.magazine_web_page_is_being_repaired),
                    openComplaint());

            Files.write(list.toPath(), "[\"complain.test\"]".getBytes(StandardCharsets.UTF_8));
            assertEquals("https://help.complain.test/complain", openComplaint());
        }
    }

    @Test
    public void filePickerLeftWithoutAPictureAnswersThePage() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView webView = find(activity.getWindow().getDecorView());
        List<Uri[]> answers = new ArrayList<>();
        Shadows.shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        activity.onActivityResult(10100, Activity.RESULT_CANCELED, new Intent());
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    /**
     * @return the address the page loaded, or the error it shows instead
     */
    private static String openComplaint() throws Exception {
        Activity menu = Robolectric.setupActivity(Activity.class);
        ComplainHelper.startComplain(menu, "content-1", "page-1");
        Intent intent = Shadows.shadowOf(menu).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = find(activity.getWindow().getDecorView());
        View error = activity.findViewById(R.id.web_error_layout);
        long end = System.currentTimeMillis() + 10_000L;
        while (Shadows.shadowOf(webView).getLastLoadedUrl() == null && error.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        String loaded = Shadows.shadowOf(webView).getLastLoadedUrl();
        return loaded != null ? loaded : ((TextView) activity.findViewById(R.id.web_error_tv)).getText().toString();
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
