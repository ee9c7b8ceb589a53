package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The about page shows the app's version and opens the list of the personal information collected.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutMagazineActivityTest {
    @Test
    public void showsTheVersionAndOpensThePersonalInformationList() {
        AboutMagazineActivity activity = Robolectric.buildActivity(AboutMagazineActivity.class).setup().get();
        assertEquals(activity.getString(R.string.magazine_about_version_name, "1.0"),
                ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());

        activity.findViewById(R.id.rl_personal_info_collect_list).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("huawei_personal_privacy_statement.htm", opened.getStringExtra("agreementPath"));
    }
}
