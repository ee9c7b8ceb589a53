package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

/**
 * The privacy statement's placeholders become their labels; clickable labels become links to
 * their address, or to the personal information list when they have none.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTextUtilsTest {
    @Test
    public void placeholdersBecomeLinks() {
        Application app = RuntimeEnvironment.getApplication();
        List<LinkPlaceholder> items = Arrays.asList(
                new LinkPlaceholder("%1$s", "ads and privacy", "https://privacy.example.org/ads.htm", true),
                new LinkPlaceholder("%3$s", "questions(https://q.example.org)", "https://q.example.org", false),
                new LinkPlaceholder("%5$s", "collected data", null, true));
        String text = PrivacyTextUtils.replacePlaceholders(items, "<p>See %1$s, %3$s and %5$s.</p>");
        assertEquals("<p>See ads and privacy, questions(https://q.example.org) and collected data.</p>", text);

        Spanned spanned = (Spanned) PrivacyTextUtils.applyLinkSpans(app, items, Html.fromHtml(text));
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("ads and privacy", spanned.subSequence(spanned.getSpanStart(links[0]),
                spanned.getSpanEnd(links[0])).toString());

        links[0].onClick(null);
        Intent browser = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://privacy.example.org/ads.htm"), browser.getData());

        links[1].onClick(null);
        Intent list = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(list.getComponent());
        assertEquals("com.huawei.keyguard.magazine.settings.AgreementActivity", list.getComponent().getClassName());
        assertEquals("huawei_personal_privacy_statement.htm", list.getStringExtra("agreementPath"));
    }
}
