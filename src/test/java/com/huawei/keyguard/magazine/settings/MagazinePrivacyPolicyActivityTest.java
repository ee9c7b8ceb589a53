package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The privacy statement shows its asset with each link placeholder replaced by a link.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazinePrivacyPolicyActivityTest {
    @Test
    public void showsTheStatementWithItsLinks() {
        MagazinePrivacyPolicyActivity activity =
                Robolectric.buildActivity(MagazinePrivacyPolicyActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.privacy_content);
        String text = content.getText().toString();
        assertFalse(text, text.contains("%1$s"));
        String label = activity.getString(R.string.state_about_petal_ads_and_privacy);
        int start = text.indexOf(label);
        assertTrue(text, start >= 0);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(start, start + label.length(), ClickableSpan.class);
        assertEquals(1, links.length);
    }
}
