package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertTrue;

import android.text.Html;
import android.widget.TextView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The user agreement page shows the text of its asset.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineUserAgreementActivityTest {
    @Test
    public void showsTheAgreementAsset() throws Exception {
        MagazineUserAgreementActivity activity =
                Robolectric.buildActivity(MagazineUserAgreementActivity.class).setup().get();
        String html;
        try (InputStream in = activity.getAssets().open("huawei_user_agreement.htm")) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String shown = ((TextView) activity.findViewById(R.id.user_agreement_content)).getText().toString();
        String firstLine = Html.fromHtml(html).toString().trim().split("\n")[0];
        assertTrue(firstLine.length() > 10);
        assertTrue(shown, shown.contains(firstLine));
    }
}
