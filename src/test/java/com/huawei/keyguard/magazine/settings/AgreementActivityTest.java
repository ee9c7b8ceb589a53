package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The agreement page loads the agreement asset that it is given, under the title it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {
    @Test
    public void showsTheAgreementAssetUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class)
                .putExtra("agreementPath", "huawei_personal_privacy_statement.htm")
                .putExtra("pageTitle", "Personal information collected");
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();

        ViewGroup holder = activity.findViewById(R.id.web_text);
        WebView webView = (WebView) holder.getChildAt(holder.getChildCount() - 1);
        assertEquals("file:///android_asset/huawei_personal_privacy_statement.htm",
                Shadows.shadowOf(webView).getLastLoadedUrl());
        assertEquals("Personal information collected", activity.getActionBar().getTitle().toString());
    }
}
