package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The content recommendation page explains the recommendation and links to the privacy questions.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineContentRecommendActivityTest {
    @Test
    public void explainsTheRecommendationAndLinksToThePrivacyQuestions() {
        MagazineContentRecommendActivity activity =
                Robolectric.buildActivity(MagazineContentRecommendActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.personal_recommend_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.personal_recommend_desc).getVisibility());

        TextView tip = activity.findViewById(R.id.algorithm_recommendation);
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(tip);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(activity.getString(R.string.privacy_questions_url), opened.getDataString());
    }
}
