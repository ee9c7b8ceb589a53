package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MagazineUtils;

/**
 * The about page shows the app's version, opens the list of the personal information collected, the filing page
 * and the dialer, and stops the service through its two dialogs.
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

    @Test
    public void filingLineOpensTheFilingPageAndTheServicePhoneRowDials() {
        AboutMagazineActivity activity = Robolectric.buildActivity(AboutMagazineActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2340);
        TextView filing = activity.findViewById(R.id.tv_filing_information);
        assertEquals(activity.getString(R.string.filing_information), filing.getText().toString());

        // a finger on the filing line
        int[] at = new int[2];
        filing.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 10, at[1] + filing.getHeight() / 2, 0));
        }
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(activity.getString(R.string.filing_information_url), opened.getDataString());

        ViewGroup phone = activity.findViewById(R.id.rl_server_phone);
        assertEquals(activity.getString(R.string.magazine_service_phone),
                ((TextView) phone.getChildAt(0)).getText().toString());
        phone.performClick();
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void stopsTheServiceThroughBothDialogs() {
        AboutMagazineActivity activity = Robolectric.buildActivity(AboutMagazineActivity.class).setup().get();
        assertTrue(MagazineUtils.isMagazineUnlockEnabled(activity));

        activity.findViewById(R.id.end_of_service).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.title_end_service),
                confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(MagazineUtils.isMagazineUnlockEnabled(activity));
    }
}
